/*
 * Holds one park map point's columns in plain fields, each reached through a realmGet$/realmSet$
 * pair named after the field. The public getters below never read a field directly. Each one calls
 * the matching realmGet$, so the same code reads the row when the object is managed and the field
 * when it is not. LocationPointsListener fills this class with createOrUpdateAllFromJson, which
 * matches JSON keys to these field names. Renaming a field therefore changes both the schema and
 * the key read from the answer.
 */
package app.model;

import io.realm.RealmObject;

/**
 * A point of the park map: attraction (lpType 1), restaurant (2) or service (3), as Realm stores it
 * (table POI_ROOT, primary key id). A managed object is a GameModelRealmProxy, whose accessors use its row
 * instead of these fields. The getters below give the columns the names the screens use.
 */
public class GameModel extends RealmObject {
    /**
     * The row's identity, and the only field with a getter but no realmSet$, so this class gives
     * no way to change it once the row exists. Two points with the same id in one answer end up as
     * one row holding the later point's values.
     */
    private int id;
    private String name;
    /**
     * Coordinates are stored as float. Near a latitude of 33 degrees a float's step is 2^-18,
     * about 3.8e-6 degrees or roughly 0.4 m. getLatitude and getLongitude keep that step when they
     * widen the value to double.
     */
    private float lat;
    private float lng;
    private String description;
    private String longDescription;
    private String advice;
    private String companion;
    private String capacity;
    private String unfit;
    private String security;
    /**
     * Backs getWaitTime and setWaitTime. 999 is a marker, not a time, so a plain numeric sort puts
     * closed points after every real wait.
     */
    private int time;
    private int heightId;
    private String heightName;
    private String zoneName;
    private int typeId;
    private String typeName;
    private int attractionTypeId;
    private String attractionTypeName;
    private String attractionTypeLongName;
    /**
     * LVPS and pARK keep these exact spellings because both the column names and the JSON keys
     * come from them; getQueueTimeType exposes LVPS.
     */
    private int LVPS;
    private int pARK;
    private int lpType;
    private String type;
    private String gameHeightTypeIds;
    private int gameId;
    private int restorantId;
    private int serviceId;
    private int serviceTypeId;
    private String serviceTypeName;
    private String restaurantTypeIds;
    /**
     * Defaults to false on a new object. On a managed object, realmSet$isFiltered writes the row,
     * so changing it needs a Realm write transaction like any other setter here.
     */
    private boolean isFiltered;

    public int realmGet$id() {
        return id;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String value) {
        this.name = value;
    }

    public float realmGet$lat() {
        return lat;
    }

    public void realmSet$lat(float value) {
        this.lat = value;
    }

    public float realmGet$lng() {
        return lng;
    }

    public void realmSet$lng(float value) {
        this.lng = value;
    }

    public String realmGet$description() {
        return description;
    }

    public void realmSet$description(String value) {
        this.description = value;
    }

    public String realmGet$longDescription() {
        return longDescription;
    }

    public void realmSet$longDescription(String value) {
        this.longDescription = value;
    }

    public String realmGet$advice() {
        return advice;
    }

    public void realmSet$advice(String value) {
        this.advice = value;
    }

    public String realmGet$companion() {
        return companion;
    }

    public void realmSet$companion(String value) {
        this.companion = value;
    }

    public String realmGet$capacity() {
        return capacity;
    }

    public void realmSet$capacity(String value) {
        this.capacity = value;
    }

    public String realmGet$unfit() {
        return unfit;
    }

    public void realmSet$unfit(String value) {
        this.unfit = value;
    }

    public String realmGet$security() {
        return security;
    }

    public void realmSet$security(String value) {
        this.security = value;
    }

    public int realmGet$time() {
        return time;
    }

    public void realmSet$time(int value) {
        this.time = value;
    }

    public int realmGet$heightId() {
        return heightId;
    }

    public void realmSet$heightId(int value) {
        this.heightId = value;
    }

    public String realmGet$heightName() {
        return heightName;
    }

    public void realmSet$heightName(String value) {
        this.heightName = value;
    }

    public String realmGet$zoneName() {
        return zoneName;
    }

    public void realmSet$zoneName(String value) {
        this.zoneName = value;
    }

    public int realmGet$typeId() {
        return typeId;
    }

    public void realmSet$typeId(int value) {
        this.typeId = value;
    }

    public String realmGet$typeName() {
        return typeName;
    }

    public void realmSet$typeName(String value) {
        this.typeName = value;
    }

    public int realmGet$attractionTypeId() {
        return attractionTypeId;
    }

    public void realmSet$attractionTypeId(int value) {
        this.attractionTypeId = value;
    }

    public String realmGet$attractionTypeName() {
        return attractionTypeName;
    }

    public void realmSet$attractionTypeName(String value) {
        this.attractionTypeName = value;
    }

    public String realmGet$attractionTypeLongName() {
        return attractionTypeLongName;
    }

    public void realmSet$attractionTypeLongName(String value) {
        this.attractionTypeLongName = value;
    }

    public int realmGet$LVPS() {
        return LVPS;
    }

    public void realmSet$LVPS(int value) {
        this.LVPS = value;
    }

    public int realmGet$pARK() {
        return pARK;
    }

    public void realmSet$pARK(int value) {
        this.pARK = value;
    }

    public int realmGet$lpType() {
        return lpType;
    }

    public void realmSet$lpType(int value) {
        this.lpType = value;
    }

    public String realmGet$type() {
        return type;
    }

    public void realmSet$type(String value) {
        this.type = value;
    }

    public String realmGet$gameHeightTypeIds() {
        return gameHeightTypeIds;
    }

    public void realmSet$gameHeightTypeIds(String value) {
        this.gameHeightTypeIds = value;
    }

    public int realmGet$gameId() {
        return gameId;
    }

    public void realmSet$gameId(int value) {
        this.gameId = value;
    }

    public int realmGet$restorantId() {
        return restorantId;
    }

    public void realmSet$restorantId(int value) {
        this.restorantId = value;
    }

    public int realmGet$serviceId() {
        return serviceId;
    }

    public void realmSet$serviceId(int value) {
        this.serviceId = value;
    }

    public int realmGet$serviceTypeId() {
        return serviceTypeId;
    }

    public void realmSet$serviceTypeId(int value) {
        this.serviceTypeId = value;
    }

    public String realmGet$serviceTypeName() {
        return serviceTypeName;
    }

    public void realmSet$serviceTypeName(String value) {
        this.serviceTypeName = value;
    }

    public String realmGet$restaurantTypeIds() {
        return restaurantTypeIds;
    }

    public void realmSet$restaurantTypeIds(String value) {
        this.restaurantTypeIds = value;
    }

    public boolean realmGet$isFiltered() {
        return isFiltered;
    }

    public void realmSet$isFiltered(boolean value) {
        this.isFiltered = value;
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * Widening adds no precision: for example 0.1f comes back as 0.10000000149011612, not 0.1.
     */
    public double getLatitude() {
        return realmGet$lat();
    }

    public double getLongitude() {
        return realmGet$lng();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getCompanion() {
        return realmGet$companion();
    }

    /** Wait time in minutes (999: closed). */
    public int getWaitTime() {
        return realmGet$time();
    }

    /**
     * Goes through realmSet$time. On a managed object it must run inside a write transaction, or
     * Realm throws IllegalStateException. On an unmanaged copy it only changes the field.
     */
    public void setWaitTime(int value) {
        realmSet$time(value);
    }

    /** 1 attraction, 2 restaurant, 3 service. */
    public int getLpType() {
        // Reads the raw column with no check, so a point stored with a value outside 1 to 3 comes
        // back as stored.
        return realmGet$lpType();
    }

    public int getGameId() {
        return realmGet$gameId();
    }

    public int getRestaurantId() {
        return realmGet$restorantId();
    }

    public int getServiceId() {
        return realmGet$serviceId();
    }

    public int getServiceTypeId() {
        return realmGet$serviceTypeId();
    }

    public String getServiceTypeName() {
        return realmGet$serviceTypeName();
    }

    /**
     * Returns the typeId column. attractionTypeId is a separate column, reached only through
     * realmGet$attractionTypeId.
     */
    public int getGameTypeId() {
        return realmGet$typeId();
    }

    /** Comma-separated restaurant type ids. */
    public String getRestaurantTypeIds() {
        return realmGet$restaurantTypeIds();
    }

    /** The detail dialog's texts: height, capacity, unfit, prohibitions, information, security. */
    public String getSizeDescription() {
        // Returns the heightName text, not heightId; the numeric heightId is available only
        // through realmGet$heightId.
        return realmGet$heightName();
    }

    public String getCapacityDescription() {
        return realmGet$capacity();
    }

    public String getUnfitDescription() {
        return realmGet$unfit();
    }

    /**
     * Prohibitions and information read the advice and longDescription columns, so getDescription
     * and getInformationDescription show two different columns.
     */
    public String getProhibitionsDescription() {
        return realmGet$advice();
    }

    public String getInformationDescription() {
        return realmGet$longDescription();
    }

    public String getSecurityDescription() {
        return realmGet$security();
    }

    /** 1 when the point has live wait times (LVPS), 0 when not. */
    public int getQueueTimeType() {
        // Returns the raw column, so a value other than 0 or 1 from the answer passes through
        // unchanged.
        return realmGet$LVPS();
    }
}
