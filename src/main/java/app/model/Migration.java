/*
 * Realm schema migration that upgrades a database in stages. Each stage checks oldVersion, applies
 * its schema change and advances oldVersion, so one call runs every later stage in turn. For
 * example, starting at 3 it creates the base tables and sets 10, then adds three POI_ROOT fields
 * and moves to 11, and finally adds longDescription. equals and hashCode make all instances
 * interchangeable.
 */
package app.model;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmSchema;

public class Migration implements io.realm.RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Tables are addressed here by name strings, not by model classes, so each name must be
        // spelled as the stored table name.
        RealmSchema schema = realm.getSchema();
        // Versions before 10: create the base tables
        if (oldVersion < 10) {
            // Each table's key field is added with PRIMARY_KEY, and the other fields use boxed
            // types such as Long, Integer and Boolean.
            schema.create("HOME_HORIZONTAL_LIST")
                    .addField("id", Long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("title", String.class)
                    .addField("imgUrl", String.class)
                    .addField("width", Integer.class)
                    .addField("height", Integer.class)
                    .addField("mapType", Long.class)
                    .addField("searchType", Long.class);
            schema.create("HOME_VERTICAL_LIST")
                    .addField("id", Long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("title", String.class)
                    .addField("description", String.class)
                    .addField("imgUrl", String.class)
                    .addField("urlToGo", String.class)
                    .addField("imgWidth", Integer.class);
            // LIST_PASS lists the same field names, in the same order, as PassList's fields, with
            // identificador as its key.
            schema.create("LIST_PASS")
                    .addField("identificador", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("numeroOrden", Integer.class)
                    .addField("folioAcepta", String.class)
                    .addField("fecha", String.class)
                    .addField("estatus", Integer.class)
                    .addField("importe", Integer.class)
                    .addField("rut", String.class)
                    .addField("nombre", String.class)
                    .addField("apellidos", String.class)
                    .addField("domicilio", String.class)
                    .addField("telefono", String.class)
                    .addField("foto", String.class)
                    .addField("fechaNacimiento", String.class)
                    .addField("sexo", Integer.class)
                    .addField("fechaFin", String.class)
                    .addField("codigoPase", String.class)
                    .addField("canal", String.class);
            schema.create("LIST_TICKET")
                    .addField("Id", Integer.class, FieldAttribute.PRIMARY_KEY)
                    .addField("Fecha_Visita", String.class)
                    .addField("Producto", String.class)
                    .addField("Nombre", String.class)
                    .addField("VisualID", String.class)
                    .addField("Restriccion", String.class);
            // USER_GALAXY is keyed by the String tipoDocumento, so each row needs a distinct value
            // there.
            schema.create("USER_GALAXY")
                    .addField("tipoDocumento", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("telefonoFijo", String.class)
                    .addField("sexo", String.class)
                    .addField("rut", String.class)
                    .addField("region", String.class)
                    .addField("nombre", String.class)
                    .addField("movil", String.class)
                    .addField("mensaje", String.class)
                    .addField("IdContacto", String.class)
                    .addField("fechaNacimiento", String.class)
                    .addField("fechaCreacion", String.class)
                    .addField("esHappyland", Boolean.class)
                    .addField("esBeltario", Boolean.class)
                    .addField("direccion", String.class)
                    .addField("correo", String.class)
                    .addField("comuna", String.class)
                    .addField("ciudad", String.class)
                    .addField("apellidoPaterno", String.class)
                    .addField("apellidoMaterno", String.class);
            // Setting 10 instead of returning lets the next check run, so a pre-10 database also
            // receives the version 10 and 11 changes.
            oldVersion = 10;
        }
        // Runs for a database at exactly 10, including one just raised to 10 above; POI_ROOT is
        // fetched with get here rather than created.
        if(oldVersion == 10) {
            schema.get("POI_ROOT")
                    .addField("capacity", String.class)
                    .addField("unfit", String.class)
                    .addField("security", String.class);
            // Advancing to 11 hands control to the final stage below.
            oldVersion++;
        }
        // Last stage, so oldVersion is not advanced afterwards; a database already at 12 or above
        // matches no stage and is left unchanged.
        if(oldVersion == 11) {
            schema.get("POI_ROOT")
                    .addField("longDescription", String.class);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Any Migration equals any other Migration, and null never does, so separately built
        // instances compare equal.
        return (null == obj) ? false : obj instanceof Migration;
    }

    @Override
    public int hashCode() {
        // Uses the class's hash so that all equal instances share one hash code, as equals
        // requires.
        return Migration.class.hashCode();
    }
}
