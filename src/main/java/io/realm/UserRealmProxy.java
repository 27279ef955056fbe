/*
 * Maps a User onto its USER_GALAXY row through nineteen column indexes resolved once by
 * UserColumnInfo. The constructor binds a ProxyState taken from the current object context. After
 * that, every accessor reads proxyState.row or writes through proxyState at a stored index, so
 * values live only in the row. Most columns are strings, while the two park flags are nullable
 * booleans read with an explicit null check, so an unset flag stays distinct from false. The
 * string primary key tipoDocumento has a getter and no setter.
 */
package io.realm;

import app.model.User;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

/**
 * Managed User (generated-proxy shape, written for the in-memory Realm stand-in): it is bound to
 * one USER_GALAXY row (primary key tipoDocumento) and its accessors read and write that row. DefaultRealmModuleMediator
 * makes it after filling BaseRealm.objectContext.
 * The park flags are stored in the columns named like their JSON keys, esHappyland and esBeltario.
 */
public class UserRealmProxy extends User implements RealmObjectProxy {

    /** Column indexes of USER_GALAXY, by the field names DefaultRealmModuleMediator uses. */
    static final class UserColumnInfo extends ColumnInfo {
        /**
         * Field names follow the mediator's User fields, while the constructor's strings are the
         * table's column names; the two differ only for the park flags.
         */
        long tipoDocumentoIndex;
        long telefonoFijoIndex;
        long sexoIndex;
        long rutIndex;
        long regionIndex;
        long nombreIndex;
        long movilIndex;
        long mensajeIndex;
        long IdContactoIndex;
        long fechaNacimientoIndex;
        long fechaCreacionIndex;
        long firstParkFlagIndex;
        long secondParkFlagIndex;
        long direccionIndex;
        long correoIndex;
        long comunaIndex;
        long ciudadIndex;
        long apellidoPaternoIndex;
        long apellidoMaternoIndex;

        /**
         * Resolves all nineteen names up front, so each accessor is a single indexed access on the
         * row.
         */
        UserColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("USER_GALAXY"));
            this.tipoDocumentoIndex = indexOf("tipoDocumento");
            this.telefonoFijoIndex = indexOf("telefonoFijo");
            this.sexoIndex = indexOf("sexo");
            this.rutIndex = indexOf("rut");
            this.regionIndex = indexOf("region");
            this.nombreIndex = indexOf("nombre");
            this.movilIndex = indexOf("movil");
            this.mensajeIndex = indexOf("mensaje");
            this.IdContactoIndex = indexOf("IdContacto");
            this.fechaNacimientoIndex = indexOf("fechaNacimiento");
            this.fechaCreacionIndex = indexOf("fechaCreacion");
            // Renaming either flag column means changing this string and the matching name in
            // expectedObjectSchemaInfo together, or the lookup no longer finds the column.
            this.firstParkFlagIndex = indexOf("esHappyland");
            this.secondParkFlagIndex = indexOf("esBeltario");
            this.direccionIndex = indexOf("direccion");
            this.correoIndex = indexOf("correo");
            this.comunaIndex = indexOf("comuna");
            this.ciudadIndex = indexOf("ciudad");
            this.apellidoPaternoIndex = indexOf("apellidoPaterno");
            this.apellidoMaternoIndex = indexOf("apellidoMaterno");
        }
    }

    /**
     * Table name, primary-key column, then the nineteen columns in the ColumnInfo order; the
     * strings must match the indexOf arguments one for one.
     */
    static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("USER_GALAXY", "tipoDocumento",
            "tipoDocumento", "telefonoFijo", "sexo", "rut", "region", "nombre", "movil", "mensaje",
            "IdContacto", "fechaNacimiento", "fechaCreacion", "esHappyland", "esBeltario", "direccion",
            "correo", "comuna", "ciudad", "apellidoPaterno", "apellidoMaterno");

    private UserColumnInfo columnInfo;
    private ProxyState proxyState;

    /**
     * Injection must come first: proxyState and columnInfo stay null until it runs, and
     * setConstructionFinished is called on proxyState.
     */
    UserRealmProxy() {
        realm$injectObjectContext();
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Once bound, later calls keep the original context rather than reading the one current at
        // that time.
        if (proxyState != null) {
            return;
        }
        proxyState = new ProxyState(BaseRealm.objectContext.get());
        // The cast throws ClassCastException if the current context carries column info for a
        // different table.
        columnInfo = (UserColumnInfo) proxyState.columnInfo;
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Only a getter exists for the primary key, so the key cannot be changed through the proxy.
     */
    @Override
    public String realmGet$tipoDocumento() {
        return proxyState.row.getString(columnInfo.tipoDocumentoIndex);
    }

    @Override
    public String realmGet$telefonoFijo() {
        return proxyState.row.getString(columnInfo.telefonoFijoIndex);
    }

    /**
     * The value is passed on as given: no trimming or format check happens here, and the same
     * holds for every string setter below.
     */
    @Override
    public void realmSet$telefonoFijo(String value) {
        proxyState.setString(columnInfo.telefonoFijoIndex, value);
    }

    @Override
    public String realmGet$sexo() {
        return proxyState.row.getString(columnInfo.sexoIndex);
    }

    @Override
    public void realmSet$sexo(String value) {
        proxyState.setString(columnInfo.sexoIndex, value);
    }

    @Override
    public String realmGet$rut() {
        return proxyState.row.getString(columnInfo.rutIndex);
    }

    @Override
    public void realmSet$rut(String value) {
        proxyState.setString(columnInfo.rutIndex, value);
    }

    @Override
    public String realmGet$region() {
        return proxyState.row.getString(columnInfo.regionIndex);
    }

    @Override
    public void realmSet$region(String value) {
        proxyState.setString(columnInfo.regionIndex, value);
    }

    @Override
    public String realmGet$nombre() {
        return proxyState.row.getString(columnInfo.nombreIndex);
    }

    @Override
    public void realmSet$nombre(String value) {
        proxyState.setString(columnInfo.nombreIndex, value);
    }

    @Override
    public String realmGet$movil() {
        return proxyState.row.getString(columnInfo.movilIndex);
    }

    @Override
    public void realmSet$movil(String value) {
        proxyState.setString(columnInfo.movilIndex, value);
    }

    @Override
    public String realmGet$mensaje() {
        return proxyState.row.getString(columnInfo.mensajeIndex);
    }

    @Override
    public void realmSet$mensaje(String value) {
        proxyState.setString(columnInfo.mensajeIndex, value);
    }

    @Override
    public String realmGet$IdContacto() {
        return proxyState.row.getString(columnInfo.IdContactoIndex);
    }

    @Override
    public void realmSet$IdContacto(String value) {
        proxyState.setString(columnInfo.IdContactoIndex, value);
    }

    @Override
    public String realmGet$fechaNacimiento() {
        return proxyState.row.getString(columnInfo.fechaNacimientoIndex);
    }

    @Override
    public void realmSet$fechaNacimiento(String value) {
        proxyState.setString(columnInfo.fechaNacimientoIndex, value);
    }

    @Override
    public String realmGet$fechaCreacion() {
        return proxyState.row.getString(columnInfo.fechaCreacionIndex);
    }

    @Override
    public void realmSet$fechaCreacion(String value) {
        proxyState.setString(columnInfo.fechaCreacionIndex, value);
    }

    @Override
    public Boolean realmGet$firstParkFlag() {
        // Checks isNull before getBoolean, so a null cell returns null instead of a primitive
        // false; a stored true comes back boxed as Boolean.TRUE.
        return proxyState.row.isNull(columnInfo.firstParkFlagIndex) ? null : proxyState.row.getBoolean(columnInfo.firstParkFlagIndex);
    }

    @Override
    public void realmSet$firstParkFlag(Boolean value) {
        // Takes the boxed value so that null can be stored, and the getter reports it as null;
        // Boolean.FALSE stores false, which is a different state.
        proxyState.setNullableBoolean(columnInfo.firstParkFlagIndex, value);
    }

    @Override
    public Boolean realmGet$secondParkFlag() {
        // Reads the esBeltario column with the same null-first check, so an unset second flag also
        // returns null.
        return proxyState.row.isNull(columnInfo.secondParkFlagIndex) ? null : proxyState.row.getBoolean(columnInfo.secondParkFlagIndex);
    }

    @Override
    public void realmSet$secondParkFlag(Boolean value) {
        proxyState.setNullableBoolean(columnInfo.secondParkFlagIndex, value);
    }

    @Override
    public String realmGet$direccion() {
        return proxyState.row.getString(columnInfo.direccionIndex);
    }

    @Override
    public void realmSet$direccion(String value) {
        proxyState.setString(columnInfo.direccionIndex, value);
    }

    @Override
    public String realmGet$correo() {
        return proxyState.row.getString(columnInfo.correoIndex);
    }

    @Override
    public void realmSet$correo(String value) {
        proxyState.setString(columnInfo.correoIndex, value);
    }

    @Override
    public String realmGet$comuna() {
        return proxyState.row.getString(columnInfo.comunaIndex);
    }

    @Override
    public void realmSet$comuna(String value) {
        proxyState.setString(columnInfo.comunaIndex, value);
    }

    @Override
    public String realmGet$ciudad() {
        return proxyState.row.getString(columnInfo.ciudadIndex);
    }

    @Override
    public void realmSet$ciudad(String value) {
        proxyState.setString(columnInfo.ciudadIndex, value);
    }

    @Override
    public String realmGet$apellidoPaterno() {
        return proxyState.row.getString(columnInfo.apellidoPaternoIndex);
    }

    @Override
    public void realmSet$apellidoPaterno(String value) {
        proxyState.setString(columnInfo.apellidoPaternoIndex, value);
    }

    @Override
    public String realmGet$apellidoMaterno() {
        return proxyState.row.getString(columnInfo.apellidoMaternoIndex);
    }

    @Override
    public void realmSet$apellidoMaterno(String value) {
        proxyState.setString(columnInfo.apellidoMaternoIndex, value);
    }

}
