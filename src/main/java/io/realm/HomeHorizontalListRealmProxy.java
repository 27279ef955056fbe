/*
 * Backs a HomeHorizontalList with one HOME_HORIZONTAL_LIST row. HomeHorizontalListColumnInfo turns
 * the seven column names into indexes. The constructor takes the current object context from
 * BaseRealm and marks construction finished, and each accessor then reads or writes one column of
 * the bound row. id, mapType and searchType are nullable Long columns, while width and height are
 * ints held in long columns.
 */
package io.realm;

import app.model.HomeHorizontalList;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

/**
 * Managed HomeHorizontalList (generated-proxy shape, written for the in-memory Realm stand-in): it is bound to
 * one HOME_HORIZONTAL_LIST row (primary key id) and its accessors read and write that row. DefaultRealmModuleMediator
 * makes it after filling BaseRealm.objectContext.
 * The getters are the model's HomeHorizontalListRealmProxyInterface accessors; the setters are the ones the mediator's JSON import calls.
 */
public class HomeHorizontalListRealmProxy extends HomeHorizontalList implements RealmObjectProxy {

    /** Column indexes of HOME_HORIZONTAL_LIST, by the field names DefaultRealmModuleMediator uses. */
    static final class HomeHorizontalListColumnInfo extends ColumnInfo {
        long idIndex;
        long titleIndex;
        long imgUrlIndex;
        long widthIndex;
        long heightIndex;
        long mapTypeIndex;
        long searchTypeIndex;

        HomeHorizontalListColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("HOME_HORIZONTAL_LIST"));
            this.idIndex = indexOf("id");
            this.titleIndex = indexOf("title");
            this.imgUrlIndex = indexOf("imgUrl");
            this.widthIndex = indexOf("width");
            this.heightIndex = indexOf("height");
            this.mapTypeIndex = indexOf("mapType");
            this.searchTypeIndex = indexOf("searchType");
        }
    }

    /**
     * Gives the table name, the primary key column id, then the seven column names that
     * HomeHorizontalListColumnInfo resolves, in the same order.
     */
    static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("HOME_HORIZONTAL_LIST", "id",
            "id", "title", "imgUrl", "width", "height", "mapType", "searchType");

    private HomeHorizontalListColumnInfo columnInfo;
    private ProxyState proxyState;

    /**
     * realm$injectObjectContext must run first, because setConstructionFinished is called on the
     * ProxyState it creates.
     */
    HomeHorizontalListRealmProxy() {
        realm$injectObjectContext();
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        proxyState = new ProxyState(BaseRealm.objectContext.get());
        columnInfo = (HomeHorizontalListColumnInfo) proxyState.columnInfo;
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The cell is checked with isNull first, so an empty key comes back as null and getLong is
     * only reached for a cell that holds a value; there is no setter, so the key is read-only
     * here.
     */
    @Override
    public Long realmGet$id() {
        return proxyState.row.isNull(columnInfo.idIndex) ? null : proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public String realmGet$title() {
        return proxyState.row.getString(columnInfo.titleIndex);
    }

    public void realmSet$title(String value) {
        proxyState.setString(columnInfo.titleIndex, value);
    }

    @Override
    public String realmGet$imgUrl() {
        return proxyState.row.getString(columnInfo.imgUrlIndex);
    }

    public void realmSet$imgUrl(String value) {
        proxyState.setString(columnInfo.imgUrlIndex, value);
    }

    @Override
    public int realmGet$width() {
        return (int) proxyState.row.getLong(columnInfo.widthIndex);
    }

    /**
     * width and height are plain ints: setLong widens the value and the getters narrow it back, so
     * unlike mapType these columns have no null state.
     */
    public void realmSet$width(int value) {
        proxyState.setLong(columnInfo.widthIndex, value);
    }

    @Override
    public int realmGet$height() {
        return (int) proxyState.row.getLong(columnInfo.heightIndex);
    }

    public void realmSet$height(int value) {
        proxyState.setLong(columnInfo.heightIndex, value);
    }

    @Override
    public Long realmGet$mapType() {
        return proxyState.row.isNull(columnInfo.mapTypeIndex) ? null : proxyState.row.getLong(columnInfo.mapTypeIndex);
    }

    /**
     * setNullableLong accepts null, which the getter above reports back through its isNull check:
     * setting 3L reads back 3, and setting null reads back null.
     */
    public void realmSet$mapType(Long value) {
        proxyState.setNullableLong(columnInfo.mapTypeIndex, value);
    }

    @Override
    public Long realmGet$searchType() {
        return proxyState.row.isNull(columnInfo.searchTypeIndex) ? null : proxyState.row.getLong(columnInfo.searchTypeIndex);
    }

    public void realmSet$searchType(Long value) {
        proxyState.setNullableLong(columnInfo.searchTypeIndex, value);
    }

}
