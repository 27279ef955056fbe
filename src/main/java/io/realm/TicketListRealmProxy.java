package io.realm;

import app.model.TicketList;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Managed TicketList (generated-proxy shape, written for the in-memory Realm stand-in): it is bound to
 * one LIST_TICKET row (primary key Id) and its accessors read and write that row. DefaultRealmModuleMediator
 * makes it after filling BaseRealm.objectContext.
 *
 * The mediator was generated for an older TicketList whose field names (id, typeTicket, label, ...) are
 * not the LIST_TICKET columns that Migration creates and the server JSON fills (Id, Fecha_Visita,
 * Producto, ...). Both lists have six fields of the same types in the same order, so each mediator name
 * stands for the column at its place: see TicketListColumnInfo.
 */
public class TicketListRealmProxy extends TicketList implements RealmObjectProxy {

    /** Column indexes of LIST_TICKET, by the field names DefaultRealmModuleMediator uses. */
    static final class TicketListColumnInfo extends ColumnInfo {
        long idIndex;
        long typeTicketIndex;
        long labelIndex;
        long categoriaIndex;
        long showImageIndex;
        long urlBase2Index;

        TicketListColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("LIST_TICKET"));
            this.idIndex = indexOf("Id");
            this.typeTicketIndex = indexOf("Fecha_Visita");
            this.labelIndex = indexOf("Producto");
            this.categoriaIndex = indexOf("Nombre");
            this.showImageIndex = indexOf("VisualID");
            this.urlBase2Index = indexOf("Restriccion");
        }
    }

    static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("LIST_TICKET", "Id",
            "Id", "Fecha_Visita", "Producto", "Nombre", "VisualID", "Restriccion");

    private TicketListColumnInfo columnInfo;
    private ProxyState proxyState;

    TicketListRealmProxy() {
        realm$injectObjectContext();
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        proxyState = new ProxyState(BaseRealm.objectContext.get());
        columnInfo = (TicketListColumnInfo) proxyState.columnInfo;
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int i1() {
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public String B0() {
        return proxyState.row.getString(columnInfo.typeTicketIndex);
    }

    @Override
    public void f0(String value) {
        proxyState.setString(columnInfo.typeTicketIndex, value);
    }

    @Override
    public String P0() {
        return proxyState.row.getString(columnInfo.labelIndex);
    }

    @Override
    public void y0(String value) {
        proxyState.setString(columnInfo.labelIndex, value);
    }

    @Override
    public String v() {
        return proxyState.row.getString(columnInfo.categoriaIndex);
    }

    @Override
    public void J(String value) {
        proxyState.setString(columnInfo.categoriaIndex, value);
    }

    @Override
    public String N0() {
        return proxyState.row.getString(columnInfo.showImageIndex);
    }

    @Override
    public void n(String value) {
        proxyState.setString(columnInfo.showImageIndex, value);
    }

    @Override
    public String O0() {
        return proxyState.row.getString(columnInfo.urlBase2Index);
    }

    @Override
    public void o0(String value) {
        proxyState.setString(columnInfo.urlBase2Index, value);
    }

    /**
     * Copies a TicketList into the realm: a new row, or with update set the stored row with the same
     * Id. An object already managed by this realm comes back as it is.
     */
    static TicketList copyOrUpdate(Realm realm, TicketListColumnInfo columnInfo, TicketList object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return object;
        }
        RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return (TicketList) cached;
        }
        Table table = realm.schema.getTable(TicketList.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
        builder.addInteger(columnInfo.idIndex, object.i1());
        builder.addString(columnInfo.typeTicketIndex, object.B0());
        builder.addString(columnInfo.labelIndex, object.P0());
        builder.addString(columnInfo.categoriaIndex, object.v());
        builder.addString(columnInfo.showImageIndex, object.N0());
        builder.addString(columnInfo.urlBase2Index, object.O0());
        long rowIndex = table.findFirstLong(columnInfo.idIndex, object.i1());
        UncheckedRow row;
        if (update && rowIndex != -1L) {
            builder.updateExistingObject();
            row = table.getUncheckedRow(rowIndex);
        } else {
            row = builder.createNewObject();
        }
        TicketList managed = realm.get(TicketList.class, null, row);
        cache.put(object, (RealmObjectProxy) managed);
        return managed;
    }

    /**
     * Creates a TicketList from JSON keyed like the LIST_TICKET columns or, with update set, updates
     * the stored one with the same Id. Absent keys leave a field as it is.
     */
    static TicketList createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        Table table = realm.schema.getTable(TicketList.class);
        long rowIndex = -1L;
        if (update && !json.isNull("Id")) {
            rowIndex = table.findFirstLong(table.getPrimaryKeyColumnIndex(), json.getLong("Id"));
        }
        TicketList obj;
        if (rowIndex != -1L) {
            obj = realm.get(TicketList.class, null, table.getUncheckedRow(rowIndex));
        } else if (json.has("Id")) {
            obj = realm.createObjectInternal(TicketList.class, json.getInt("Id"), true, Collections.<String>emptyList());
        } else {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'Id'.");
        }
        if (json.has("Fecha_Visita")) {
            obj.f0(text(json, "Fecha_Visita"));
        }
        if (json.has("Producto")) {
            obj.y0(text(json, "Producto"));
        }
        if (json.has("Nombre")) {
            obj.J(text(json, "Nombre"));
        }
        if (json.has("VisualID")) {
            obj.n(text(json, "VisualID"));
        }
        if (json.has("Restriccion")) {
            obj.o0(text(json, "Restriccion"));
        }
        return obj;
    }

    private static String text(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getString(key);
    }
}
