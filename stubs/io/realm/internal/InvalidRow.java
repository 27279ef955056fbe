package io.realm.internal;

/**
 * Stand-in for Realm's InvalidRow: the row of an object that is not (or no longer) in a Realm.
 * Every access fails.
 */
public enum InvalidRow implements Row {
    INSTANCE;

    private static IllegalStateException invalid() {
        return new IllegalStateException("Object is no longer managed by Realm. Has it been deleted?");
    }

    @Override
    public long getObjectKey() {
        throw invalid();
    }

    @Override
    public boolean isNull(long columnIndex) {
        throw invalid();
    }

    @Override
    public String getString(long columnIndex) {
        throw invalid();
    }

    @Override
    public long getLong(long columnIndex) {
        throw invalid();
    }

    @Override
    public boolean getBoolean(long columnIndex) {
        throw invalid();
    }

    @Override
    public float getFloat(long columnIndex) {
        throw invalid();
    }

    @Override
    public void setNull(long columnIndex) {
        throw invalid();
    }

    @Override
    public void setString(long columnIndex, String value) {
        throw invalid();
    }

    @Override
    public void setLong(long columnIndex, long value) {
        throw invalid();
    }

    @Override
    public void setBoolean(long columnIndex, boolean value) {
        throw invalid();
    }

    @Override
    public void setFloat(long columnIndex, float value) {
        throw invalid();
    }
}
