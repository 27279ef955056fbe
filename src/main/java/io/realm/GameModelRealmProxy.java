/*
 * Backs a GameModel with one POI_ROOT row, so every accessor reads or writes a column of that row
 * instead of a Java field. GameModelColumnInfo turns each column name into an index once, when it
 * is built from the schema info. The constructor takes the current object context from BaseRealm,
 * keeps its ProxyState and the column info cast to GameModelColumnInfo, then marks construction
 * finished. After that, getters read straight from proxyState.row and setters hand the value to
 * ProxyState. The int fields sit in long columns and are narrowed on read; lat and lng are float
 * columns and isFiltered is boolean.
 */
package io.realm;

import app.model.GameModel;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

/**
 * Managed GameModel (generated-proxy shape, written for the in-memory Realm stand-in): it is bound to
 * one POI_ROOT row (primary key id) and its accessors read and write that row. DefaultRealmModuleMediator
 * makes it after filling BaseRealm.objectContext.
 */
public class GameModelRealmProxy extends GameModel implements RealmObjectProxy {

    /** Column indexes of POI_ROOT, by the field names DefaultRealmModuleMediator uses. */
    static final class GameModelColumnInfo extends ColumnInfo {
        /**
         * Each field holds the index that indexOf returned for the column of the same name, and
         * the accessors below find their column only through these fields.
         */
        long idIndex;
        long nameIndex;
        long latIndex;
        long lngIndex;
        long descriptionIndex;
        long longDescriptionIndex;
        long adviceIndex;
        long companionIndex;
        long capacityIndex;
        long unfitIndex;
        long securityIndex;
        long timeIndex;
        long heightIdIndex;
        long heightNameIndex;
        long zoneNameIndex;
        long typeIdIndex;
        long typeNameIndex;
        long attractionTypeIdIndex;
        long attractionTypeNameIndex;
        long attractionTypeLongNameIndex;
        long LVPSIndex;
        long pARKIndex;
        long lpTypeIndex;
        long typeIndex;
        long gameHeightTypeIdsIndex;
        long gameIdIndex;
        long restorantIdIndex;
        long serviceIdIndex;
        long serviceTypeIdIndex;
        long serviceTypeNameIndex;
        long restaurantTypeIdsIndex;
        long isFilteredIndex;

        /**
         * Builds the index table for POI_ROOT from the schema info the caller passes in; each
         * index is looked up by the column name given here, so a renamed column needs its string
         * changed here as well.
         */
        GameModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(schemaInfo.getObjectSchemaInfo("POI_ROOT"));
            this.idIndex = indexOf("id");
            this.nameIndex = indexOf("name");
            this.latIndex = indexOf("lat");
            this.lngIndex = indexOf("lng");
            this.descriptionIndex = indexOf("description");
            this.longDescriptionIndex = indexOf("longDescription");
            this.adviceIndex = indexOf("advice");
            this.companionIndex = indexOf("companion");
            this.capacityIndex = indexOf("capacity");
            this.unfitIndex = indexOf("unfit");
            this.securityIndex = indexOf("security");
            this.timeIndex = indexOf("time");
            this.heightIdIndex = indexOf("heightId");
            this.heightNameIndex = indexOf("heightName");
            this.zoneNameIndex = indexOf("zoneName");
            this.typeIdIndex = indexOf("typeId");
            this.typeNameIndex = indexOf("typeName");
            this.attractionTypeIdIndex = indexOf("attractionTypeId");
            this.attractionTypeNameIndex = indexOf("attractionTypeName");
            this.attractionTypeLongNameIndex = indexOf("attractionTypeLongName");
            // LVPS and pARK keep their mixed case exactly as written in expectedObjectSchemaInfo,
            // and their index fields LVPSIndex and pARKIndex keep it too.
            this.LVPSIndex = indexOf("LVPS");
            this.pARKIndex = indexOf("pARK");
            this.lpTypeIndex = indexOf("lpType");
            this.typeIndex = indexOf("type");
            this.gameHeightTypeIdsIndex = indexOf("gameHeightTypeIds");
            this.gameIdIndex = indexOf("gameId");
            this.restorantIdIndex = indexOf("restorantId");
            this.serviceIdIndex = indexOf("serviceId");
            this.serviceTypeIdIndex = indexOf("serviceTypeId");
            this.serviceTypeNameIndex = indexOf("serviceTypeName");
            this.restaurantTypeIdsIndex = indexOf("restaurantTypeIds");
            this.isFilteredIndex = indexOf("isFiltered");
        }
    }

    /**
     * Declares the table name, the primary key column id, then all 32 column names in the same
     * order as the indexOf calls above, so id appears twice: once as the key and once as a column.
     */
    static final OsObjectSchemaInfo expectedObjectSchemaInfo = new OsObjectSchemaInfo("POI_ROOT", "id",
            "id", "name", "lat", "lng", "description", "longDescription", "advice", "companion", "capacity",
            "unfit", "security", "time", "heightId", "heightName", "zoneName", "typeId", "typeName",
            "attractionTypeId", "attractionTypeName", "attractionTypeLongName", "LVPS", "pARK", "lpType",
            "type", "gameHeightTypeIds", "gameId", "restorantId", "serviceId", "serviceTypeId",
            "serviceTypeName", "restaurantTypeIds", "isFiltered");

    /**
     * Both fields are assigned together, only in realm$injectObjectContext and only once;
     * columnInfo is proxyState.columnInfo kept in its cast type for the accessors.
     */
    private GameModelColumnInfo columnInfo;
    private ProxyState proxyState;

    /**
     * Order matters: realm$injectObjectContext creates the ProxyState that setConstructionFinished
     * is then called on, and with the steps swapped proxyState would still be null and throw
     * NullPointerException. The constructor is package-private, so only io.realm classes can build
     * the proxy.
     */
    GameModelRealmProxy() {
        realm$injectObjectContext();
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once a ProxyState exists, so a second call keeps the first context instead
        // of taking whatever context is current later.
        if (proxyState != null) {
            return;
        }
        // Reads whatever context BaseRealm.objectContext holds at this moment, so the proxy has to
        // be built while that context is set up for POI_ROOT; the cast on the next line throws
        // ClassCastException if its column info is of another type.
        proxyState = new ProxyState(BaseRealm.objectContext.get());
        columnInfo = (GameModelColumnInfo) proxyState.columnInfo;
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The key is read as a long and narrowed to int; this proxy offers no setter for id, so the
     * key of a bound row cannot be changed through it.
     */
    @Override
    public int realmGet$id() {
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public String realmGet$name() {
        return proxyState.row.getString(columnInfo.nameIndex);
    }

    /**
     * Writes go through ProxyState while reads go straight to the row; the value, null included,
     * is handed on unchanged.
     */
    @Override
    public void realmSet$name(String value) {
        proxyState.setString(columnInfo.nameIndex, value);
    }

    /**
     * lat and lng are float columns, so values pass through with no int or double conversion.
     */
    @Override
    public float realmGet$lat() {
        return proxyState.row.getFloat(columnInfo.latIndex);
    }

    @Override
    public void realmSet$lat(float value) {
        proxyState.setFloat(columnInfo.latIndex, value);
    }

    @Override
    public float realmGet$lng() {
        return proxyState.row.getFloat(columnInfo.lngIndex);
    }

    @Override
    public void realmSet$lng(float value) {
        proxyState.setFloat(columnInfo.lngIndex, value);
    }

    @Override
    public String realmGet$description() {
        return proxyState.row.getString(columnInfo.descriptionIndex);
    }

    @Override
    public void realmSet$description(String value) {
        proxyState.setString(columnInfo.descriptionIndex, value);
    }

    @Override
    public String realmGet$longDescription() {
        return proxyState.row.getString(columnInfo.longDescriptionIndex);
    }

    @Override
    public void realmSet$longDescription(String value) {
        proxyState.setString(columnInfo.longDescriptionIndex, value);
    }

    @Override
    public String realmGet$advice() {
        return proxyState.row.getString(columnInfo.adviceIndex);
    }

    @Override
    public void realmSet$advice(String value) {
        proxyState.setString(columnInfo.adviceIndex, value);
    }

    @Override
    public String realmGet$companion() {
        return proxyState.row.getString(columnInfo.companionIndex);
    }

    @Override
    public void realmSet$companion(String value) {
        proxyState.setString(columnInfo.companionIndex, value);
    }

    @Override
    public String realmGet$capacity() {
        return proxyState.row.getString(columnInfo.capacityIndex);
    }

    @Override
    public void realmSet$capacity(String value) {
        proxyState.setString(columnInfo.capacityIndex, value);
    }

    @Override
    public String realmGet$unfit() {
        return proxyState.row.getString(columnInfo.unfitIndex);
    }

    @Override
    public void realmSet$unfit(String value) {
        proxyState.setString(columnInfo.unfitIndex, value);
    }

    @Override
    public String realmGet$security() {
        return proxyState.row.getString(columnInfo.securityIndex);
    }

    @Override
    public void realmSet$security(String value) {
        proxyState.setString(columnInfo.securityIndex, value);
    }

    /**
     * time is an int over a long column: setLong widens the value and the getter narrows it back,
     * so every int round-trips unchanged; for example -5 is stored as -5L and read back as -5.
     */
    @Override
    public int realmGet$time() {
        return (int) proxyState.row.getLong(columnInfo.timeIndex);
    }

    @Override
    public void realmSet$time(int value) {
        proxyState.setLong(columnInfo.timeIndex, value);
    }

    /**
     * heightId, typeId and attractionTypeId, and further down gameId, restorantId, serviceId and
     * serviceTypeId, follow the same int-over-long pattern as time.
     */
    @Override
    public int realmGet$heightId() {
        return (int) proxyState.row.getLong(columnInfo.heightIdIndex);
    }

    @Override
    public void realmSet$heightId(int value) {
        proxyState.setLong(columnInfo.heightIdIndex, value);
    }

    @Override
    public String realmGet$heightName() {
        return proxyState.row.getString(columnInfo.heightNameIndex);
    }

    @Override
    public void realmSet$heightName(String value) {
        proxyState.setString(columnInfo.heightNameIndex, value);
    }

    @Override
    public String realmGet$zoneName() {
        return proxyState.row.getString(columnInfo.zoneNameIndex);
    }

    @Override
    public void realmSet$zoneName(String value) {
        proxyState.setString(columnInfo.zoneNameIndex, value);
    }

    @Override
    public int realmGet$typeId() {
        return (int) proxyState.row.getLong(columnInfo.typeIdIndex);
    }

    @Override
    public void realmSet$typeId(int value) {
        proxyState.setLong(columnInfo.typeIdIndex, value);
    }

    @Override
    public String realmGet$typeName() {
        return proxyState.row.getString(columnInfo.typeNameIndex);
    }

    @Override
    public void realmSet$typeName(String value) {
        proxyState.setString(columnInfo.typeNameIndex, value);
    }

    @Override
    public int realmGet$attractionTypeId() {
        return (int) proxyState.row.getLong(columnInfo.attractionTypeIdIndex);
    }

    @Override
    public void realmSet$attractionTypeId(int value) {
        proxyState.setLong(columnInfo.attractionTypeIdIndex, value);
    }

    @Override
    public String realmGet$attractionTypeName() {
        return proxyState.row.getString(columnInfo.attractionTypeNameIndex);
    }

    @Override
    public void realmSet$attractionTypeName(String value) {
        proxyState.setString(columnInfo.attractionTypeNameIndex, value);
    }

    @Override
    public String realmGet$attractionTypeLongName() {
        return proxyState.row.getString(columnInfo.attractionTypeLongNameIndex);
    }

    @Override
    public void realmSet$attractionTypeLongName(String value) {
        proxyState.setString(columnInfo.attractionTypeLongNameIndex, value);
    }

    /**
     * LVPS, pARK and lpType are int columns like time, reached through the mixed-case index names
     * exactly as GameModelColumnInfo declares them.
     */
    @Override
    public int realmGet$LVPS() {
        return (int) proxyState.row.getLong(columnInfo.LVPSIndex);
    }

    @Override
    public void realmSet$LVPS(int value) {
        proxyState.setLong(columnInfo.LVPSIndex, value);
    }

    @Override
    public int realmGet$pARK() {
        return (int) proxyState.row.getLong(columnInfo.pARKIndex);
    }

    @Override
    public void realmSet$pARK(int value) {
        proxyState.setLong(columnInfo.pARKIndex, value);
    }

    @Override
    public int realmGet$lpType() {
        return (int) proxyState.row.getLong(columnInfo.lpTypeIndex);
    }

    @Override
    public void realmSet$lpType(int value) {
        proxyState.setLong(columnInfo.lpTypeIndex, value);
    }

    /**
     * type is a String column separate from the int typeId column; each setter writes only its own
     * column, so this proxy never keeps the two in step.
     */
    @Override
    public String realmGet$type() {
        return proxyState.row.getString(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(String value) {
        proxyState.setString(columnInfo.typeIndex, value);
    }

    /**
     * gameHeightTypeIds is one String column; this proxy neither splits nor parses it and only
     * reads and writes the whole text, the same as restaurantTypeIds further down.
     */
    @Override
    public String realmGet$gameHeightTypeIds() {
        return proxyState.row.getString(columnInfo.gameHeightTypeIdsIndex);
    }

    @Override
    public void realmSet$gameHeightTypeIds(String value) {
        proxyState.setString(columnInfo.gameHeightTypeIdsIndex, value);
    }

    @Override
    public int realmGet$gameId() {
        return (int) proxyState.row.getLong(columnInfo.gameIdIndex);
    }

    @Override
    public void realmSet$gameId(int value) {
        proxyState.setLong(columnInfo.gameIdIndex, value);
    }

    @Override
    public int realmGet$restorantId() {
        return (int) proxyState.row.getLong(columnInfo.restorantIdIndex);
    }

    @Override
    public void realmSet$restorantId(int value) {
        proxyState.setLong(columnInfo.restorantIdIndex, value);
    }

    @Override
    public int realmGet$serviceId() {
        return (int) proxyState.row.getLong(columnInfo.serviceIdIndex);
    }

    @Override
    public void realmSet$serviceId(int value) {
        proxyState.setLong(columnInfo.serviceIdIndex, value);
    }

    @Override
    public int realmGet$serviceTypeId() {
        return (int) proxyState.row.getLong(columnInfo.serviceTypeIdIndex);
    }

    @Override
    public void realmSet$serviceTypeId(int value) {
        proxyState.setLong(columnInfo.serviceTypeIdIndex, value);
    }

    @Override
    public String realmGet$serviceTypeName() {
        return proxyState.row.getString(columnInfo.serviceTypeNameIndex);
    }

    @Override
    public void realmSet$serviceTypeName(String value) {
        proxyState.setString(columnInfo.serviceTypeNameIndex, value);
    }

    @Override
    public String realmGet$restaurantTypeIds() {
        return proxyState.row.getString(columnInfo.restaurantTypeIdsIndex);
    }

    @Override
    public void realmSet$restaurantTypeIds(String value) {
        proxyState.setString(columnInfo.restaurantTypeIdsIndex, value);
    }

    /**
     * isFiltered is a boolean column, read with getBoolean and written with setBoolean, with no
     * conversion to or from a number.
     */
    @Override
    public boolean realmGet$isFiltered() {
        return proxyState.row.getBoolean(columnInfo.isFilteredIndex);
    }

    @Override
    public void realmSet$isFiltered(boolean value) {
        proxyState.setBoolean(columnInfo.isFilteredIndex, value);
    }

}
