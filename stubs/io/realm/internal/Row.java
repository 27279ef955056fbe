package io.realm.internal;

/**
 * Stand-in for Realm's Row: one object's values, read and written by column index (Realm's native
 * core can't load on this JVM).
 */
public interface Row {

    /** The key of this row in its table. */
    long getObjectKey();

    boolean isNull(long columnIndex);

    String getString(long columnIndex);

    long getLong(long columnIndex);

    boolean getBoolean(long columnIndex);

    float getFloat(long columnIndex);

    void setNull(long columnIndex);

    void setString(long columnIndex, String value);

    void setLong(long columnIndex, long value);

    void setBoolean(long columnIndex, boolean value);

    void setFloat(long columnIndex, float value);
}
