/*
 * Backs a HomeVerticalList with one HOME_VERTICAL_LIST row. HomeVerticalListColumnInfo turns the
 * six column names into indexes. The constructor takes the current object context from BaseRealm
 * and marks construction finished, then each accessor reads or writes one column of the bound row.
 * id is a nullable Long, imgWidth is an int held in a long column, and the rest are Strings.
 */
package io.realm;

import app.model.HomeVerticalList;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

/**
 * Managed HomeVerticalList (generated-proxy shape, written for the in-memory Realm stand-in): it is bound to
 * one HOME_VERTICAL_LIST row (primary key id) and its accessors read and write that row. DefaultRealmModuleMediator
 * makes it after filling BaseRealm.objectContext.
 * The getters are the model's HomeVerticalListRealmProxyInterface accessors; the setters are the ones the mediator's JSON import calls.
 */
public class HomeVerticalListRealmProxy extends HomeVerticalList implements RealmObjectProxy {

    /** Column indexes of HOME_VERTICAL_LIST, by the field names DefaultRealmModuleMediator uses. */
    static final class HomeVerticalListColumnInfo extends ColumnInfo {
        long idIndex;
        long titleIndex;
        long descriptionIndex;
        long imgUrlIndex;
        long urlToGoIndex;
        long imgWidthIndex;

        HomeVerticalListColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("HOME_VERTICAL_LIST"));
            this.idIndex = indexOf("id");
            this.titleIndex = indexOf("title");
            this.descriptionIndex = indexOf("description");
            this.imgUrlIndex = indexOf("imgUrl");
            this.urlToGoIndex = indexOf("urlToGo");
            this.imgWidthIndex = indexOf("imgWidth");
        }
    }

    /**
     * Gives the table name, the primary key column id, then the six column names that
     * HomeVerticalListColumnInfo resolves, in the same order.
     */
    static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("HOME_VERTICAL_LIST", "id",
            "id", "title", "description", "imgUrl", "urlToGo", "imgWidth");

    private HomeVerticalListColumnInfo columnInfo;
    private ProxyState proxyState;

    /**
     * realm$injectObjectContext has to run before setConstructionFinished, which is called on the
     * ProxyState it creates.
     */
    HomeVerticalListRealmProxy() {
        realm$injectObjectContext();
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        proxyState = new ProxyState(BaseRealm.objectContext.get());
        columnInfo = (HomeVerticalListColumnInfo) proxyState.columnInfo;
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * isNull is checked first, so an empty key cell is returned as null rather than read with
     * getLong; with no setter, the key is read-only through this proxy.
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
    public String realmGet$description() {
        return proxyState.row.getString(columnInfo.descriptionIndex);
    }

    public void realmSet$description(String value) {
        proxyState.setString(columnInfo.descriptionIndex, value);
    }

    @Override
    public String realmGet$imgUrl() {
        return proxyState.row.getString(columnInfo.imgUrlIndex);
    }

    public void realmSet$imgUrl(String value) {
        proxyState.setString(columnInfo.imgUrlIndex, value);
    }

    /**
     * urlToGo is a plain String column; the value is stored and returned as given, with no URL
     * checking here.
     */
    @Override
    public String realmGet$urlToGo() {
        return proxyState.row.getString(columnInfo.urlToGoIndex);
    }

    public void realmSet$urlToGo(String value) {
        proxyState.setString(columnInfo.urlToGoIndex, value);
    }

    @Override
    public int realmGet$imgWidth() {
        return (int) proxyState.row.getLong(columnInfo.imgWidthIndex);
    }

    /**
     * setLong widens the int and realmGet$imgWidth narrows it back, so any int round-trips
     * unchanged and there is no null state.
     */
    public void realmSet$imgWidth(int value) {
        proxyState.setLong(columnInfo.imgWidthIndex, value);
    }

}
