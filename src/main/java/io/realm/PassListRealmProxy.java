/*
 * Backs a PassList with one LIST_PASS row and also builds such objects from JSON.
 * PassListColumnInfo pairs each index field with a LIST_PASS column, and each short-named override
 * reads or writes one of those columns through the bound row or ProxyState.
 * createOrUpdateUsingJsonObject first finds or creates the object for the identificador in the
 * JSON, then copies each key that is present through those short-named setters. Int keys are read
 * with getInt, and text keys go through the text helper, which turns JSON null into a Java null.
 */
package io.realm;

import app.model.PassList;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Managed PassList (generated-proxy shape, written for the in-memory Realm stand-in): it is bound to
 * one LIST_PASS row (primary key identificador) and its accessors read and write that row. DefaultRealmModuleMediator
 * makes it after filling BaseRealm.objectContext.
 *
 * The mediator was generated for an older PassList whose field names (id, holderId, name, ...) are not
 * the LIST_PASS columns that Migration creates and the server JSON fills (identificador, numeroOrden,
 * folioAcepta, ...). Both lists have 17 fields of the same types in the same order, so each mediator
 * name stands for the column at its place: see PassListColumnInfo.
 */
public class PassListRealmProxy extends PassList implements RealmObjectProxy {

    /** Column indexes of LIST_PASS, by the field names DefaultRealmModuleMediator uses. */
    static final class PassListColumnInfo extends ColumnInfo {
        /**
         * To know which column an accessor touches, read the indexOf call and not the field name:
         * holderIdIndex holds the index of numeroOrden, and emailIndex that of nombre.
         */
        long idIndex;
        long holderIdIndex;
        long nameIndex;
        long lastNameIndex;
        long passTypeIdIndex;
        long statusIdIndex;
        long dateBirthIndex;
        long emailIndex;
        long titleIndex;
        long descriptionIndex;
        long typeIndex;
        long idxBase64Index;
        long descIndex;
        long categoryIdIndex;
        long placePassIndex;
        long proposalServiceIndex;
        long urlImageCategoryIndex;

        /**
         * The pairing of field and column is fixed only by these assignments, and each string used
         * here also appears in expectedObjectSchemaInfo.
         */
        PassListColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("LIST_PASS"));
            this.idIndex = indexOf("identificador");
            this.holderIdIndex = indexOf("numeroOrden");
            this.nameIndex = indexOf("folioAcepta");
            this.lastNameIndex = indexOf("fecha");
            this.passTypeIdIndex = indexOf("estatus");
            this.statusIdIndex = indexOf("importe");
            this.dateBirthIndex = indexOf("rut");
            this.emailIndex = indexOf("nombre");
            this.titleIndex = indexOf("apellidos");
            this.descriptionIndex = indexOf("domicilio");
            this.typeIndex = indexOf("telefono");
            this.idxBase64Index = indexOf("foto");
            this.descIndex = indexOf("fechaNacimiento");
            this.categoryIdIndex = indexOf("sexo");
            this.placePassIndex = indexOf("fechaFin");
            this.proposalServiceIndex = indexOf("codigoPase");
            this.urlImageCategoryIndex = indexOf("canal");
        }
    }

    /**
     * Names LIST_PASS with identificador as its primary key, then its 17 columns in the same order
     * as the indexOf calls above.
     */
    static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("LIST_PASS", "identificador",
            "identificador", "numeroOrden", "folioAcepta", "fecha", "estatus", "importe", "rut", "nombre",
            "apellidos", "domicilio", "telefono", "foto", "fechaNacimiento", "sexo", "fechaFin",
            "codigoPase", "canal");

    private PassListColumnInfo columnInfo;
    private ProxyState proxyState;

    /**
     * Injection must come first, since setConstructionFinished is called on the ProxyState that
     * realm$injectObjectContext creates.
     */
    PassListRealmProxy() {
        realm$injectObjectContext();
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        proxyState = new ProxyState(BaseRealm.objectContext.get());
        columnInfo = (PassListColumnInfo) proxyState.columnInfo;
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * w reads the identificador key narrowed to int; there is no setter for it here, and the JSON
     * import passes the key to createObjectInternal instead.
     */
    @Override
    public int w() {
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    /**
     * l and N read and write numeroOrden through holderIdIndex; N is what the JSON import calls
     * for that key.
     */
    @Override
    public int l() {
        return (int) proxyState.row.getLong(columnInfo.holderIdIndex);
    }

    @Override
    public void N(int value) {
        proxyState.setLong(columnInfo.holderIdIndex, value);
    }

    @Override
    public String W() {
        return proxyState.row.getString(columnInfo.nameIndex);
    }

    @Override
    public void G(String value) {
        proxyState.setString(columnInfo.nameIndex, value);
    }

    @Override
    public String A() {
        return proxyState.row.getString(columnInfo.lastNameIndex);
    }

    @Override
    public void L0(String value) {
        proxyState.setString(columnInfo.lastNameIndex, value);
    }

    /**
     * X and A0 work on estatus, and t0 and R on importe; both are ints held in long columns and
     * narrowed on read.
     */
    @Override
    public int X() {
        return (int) proxyState.row.getLong(columnInfo.passTypeIdIndex);
    }

    @Override
    public void A0(int value) {
        proxyState.setLong(columnInfo.passTypeIdIndex, value);
    }

    @Override
    public int t0() {
        return (int) proxyState.row.getLong(columnInfo.statusIdIndex);
    }

    @Override
    public void R(int value) {
        proxyState.setLong(columnInfo.statusIdIndex, value);
    }

    /**
     * g and c1 work on the rut column, even though the index field is named dateBirthIndex.
     */
    @Override
    public String g() {
        return proxyState.row.getString(columnInfo.dateBirthIndex);
    }

    @Override
    public void c1(String value) {
        proxyState.setString(columnInfo.dateBirthIndex, value);
    }

    @Override
    public String a() {
        return proxyState.row.getString(columnInfo.emailIndex);
    }

    @Override
    public void E(String value) {
        proxyState.setString(columnInfo.emailIndex, value);
    }

    @Override
    public String L() {
        return proxyState.row.getString(columnInfo.titleIndex);
    }

    @Override
    public void p0(String value) {
        proxyState.setString(columnInfo.titleIndex, value);
    }

    @Override
    public String M() {
        return proxyState.row.getString(columnInfo.descriptionIndex);
    }

    @Override
    public void i0(String value) {
        proxyState.setString(columnInfo.descriptionIndex, value);
    }

    @Override
    public String S0() {
        return proxyState.row.getString(columnInfo.typeIndex);
    }

    @Override
    public void z0(String value) {
        proxyState.setString(columnInfo.typeIndex, value);
    }

    @Override
    public String d0() {
        return proxyState.row.getString(columnInfo.idxBase64Index);
    }

    @Override
    public void U(String value) {
        proxyState.setString(columnInfo.idxBase64Index, value);
    }

    @Override
    public String d() {
        return proxyState.row.getString(columnInfo.descIndex);
    }

    @Override
    public void b0(String value) {
        proxyState.setString(columnInfo.descIndex, value);
    }

    @Override
    public int e() {
        return (int) proxyState.row.getLong(columnInfo.categoryIdIndex);
    }

    @Override
    public void E0(int value) {
        proxyState.setLong(columnInfo.categoryIdIndex, value);
    }

    @Override
    public String C() {
        return proxyState.row.getString(columnInfo.placePassIndex);
    }

    @Override
    public void k0(String value) {
        proxyState.setString(columnInfo.placePassIndex, value);
    }

    @Override
    public String V() {
        return proxyState.row.getString(columnInfo.proposalServiceIndex);
    }

    @Override
    public void t(String value) {
        proxyState.setString(columnInfo.proposalServiceIndex, value);
    }

    @Override
    public String h1() {
        return proxyState.row.getString(columnInfo.urlImageCategoryIndex);
    }

    @Override
    public void B(String value) {
        proxyState.setString(columnInfo.urlImageCategoryIndex, value);
    }

    /**
     * Creates a PassList from JSON keyed like the LIST_PASS columns or, with update set, updates the
     * stored one with the same identificador. Absent keys leave a field as it is.
     */
    static PassList createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        Table table = realm.schema.getTable(PassList.class);
        // Stays -1 when update is false, when identificador is absent or JSON null (isNull is true
        // for both), or when findFirstLong finds no row with that key.
        long rowIndex = -1L;
        if (update && !json.isNull("identificador")) {
            rowIndex = table.findFirstLong(table.getPrimaryKeyColumnIndex(), json.getLong("identificador"));
        }
        PassList obj;
        // An existing row is wrapped and then updated; otherwise a new object is created with the
        // key from the JSON, and with no identificador key at all the import stops. Example: with
        // update true, {"identificador": 7} and no row 7, the lookup gives -1 and a new object
        // with key 7 is created.
        if (rowIndex != -1L) {
            obj = realm.get(PassList.class, null, table.getUncheckedRow(rowIndex));
        } else if (json.has("identificador")) {
            // If identificador is present but JSON null, the lookup above was skipped and getInt
            // here throws JSONException, since null is not a number.
            obj = realm.createObjectInternal(PassList.class, json.getInt("identificador"), true, Collections.<String>emptyList());
        } else {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identificador'.");
        }
        // Each key is copied only when present, so a partial JSON on update leaves the other
        // columns alone: {"identificador": 7, "nombre": null} clears only nombre. Int keys such as
        // sexo go through getInt and fail with JSONException on JSON null instead of clearing the
        // value.
        if (json.has("numeroOrden")) {
            obj.N(json.getInt("numeroOrden"));
        }
        if (json.has("folioAcepta")) {
            obj.G(text(json, "folioAcepta"));
        }
        if (json.has("fecha")) {
            obj.L0(text(json, "fecha"));
        }
        if (json.has("estatus")) {
            obj.A0(json.getInt("estatus"));
        }
        if (json.has("importe")) {
            obj.R(json.getInt("importe"));
        }
        if (json.has("rut")) {
            obj.c1(text(json, "rut"));
        }
        if (json.has("nombre")) {
            obj.E(text(json, "nombre"));
        }
        if (json.has("apellidos")) {
            obj.p0(text(json, "apellidos"));
        }
        if (json.has("domicilio")) {
            obj.i0(text(json, "domicilio"));
        }
        if (json.has("telefono")) {
            obj.z0(text(json, "telefono"));
        }
        if (json.has("foto")) {
            obj.U(text(json, "foto"));
        }
        if (json.has("fechaNacimiento")) {
            obj.b0(text(json, "fechaNacimiento"));
        }
        if (json.has("sexo")) {
            obj.E0(json.getInt("sexo"));
        }
        if (json.has("fechaFin")) {
            obj.k0(text(json, "fechaFin"));
        }
        if (json.has("codigoPase")) {
            obj.t(text(json, "codigoPase"));
        }
        if (json.has("canal")) {
            obj.B(text(json, "canal"));
        }
        return obj;
    }

    /**
     * Maps JSON null to a Java null so that a text column can be cleared; any other value is read
     * with getString.
     */
    private static String text(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getString(key);
    }
}
