package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

/**
 * Stand-in for Realm's ProxyState: the realm, row and column info a managed object is bound to,
 * taken from BaseRealm.objectContext when the proxy is made.
 */
public final class ProxyState {

    /** The row of the object. */
    public final Row row;
    /** The realm of the object. */
    public final BaseRealm realm;
    public final ColumnInfo columnInfo;
    private final boolean acceptDefaultValue;
    private boolean underConstruction = true;

    public ProxyState(BaseRealm.RealmObjectContext context) {
        this.realm = context.realm;
        this.row = context.row;
        this.columnInfo = context.columnInfo;
        this.acceptDefaultValue = context.acceptDefaultValue;
    }

    /** True while a model constructor sets its defaults on an object that must not store them. */
    private boolean skipsDefaults() {
        return underConstruction && !acceptDefaultValue;
    }

    /** The setters of a proxy's fields: each writes to the row unless it skips defaults. */
    public void setString(long columnIndex, String value) {
        if (!skipsDefaults()) {
            row.setString(columnIndex, value);
        }
    }

    public void setLong(long columnIndex, long value) {
        if (!skipsDefaults()) {
            row.setLong(columnIndex, value);
        }
    }

    public void setFloat(long columnIndex, float value) {
        if (!skipsDefaults()) {
            row.setFloat(columnIndex, value);
        }
    }

    public void setBoolean(long columnIndex, boolean value) {
        if (!skipsDefaults()) {
            row.setBoolean(columnIndex, value);
        }
    }

    /** The setters of a nullable field: null clears the column. */
    public void setNullableLong(long columnIndex, Long value) {
        if (value == null) {
            setNull(columnIndex);
        } else {
            setLong(columnIndex, value);
        }
    }

    public void setNullableBoolean(long columnIndex, Boolean value) {
        if (value == null) {
            setNull(columnIndex);
        } else {
            setBoolean(columnIndex, value);
        }
    }

    private void setNull(long columnIndex) {
        if (!skipsDefaults()) {
            row.setNull(columnIndex);
        }
    }

    public void setConstructionFinished() {
        underConstruction = false;
    }
}
