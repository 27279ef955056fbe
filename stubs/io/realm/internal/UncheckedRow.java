package io.realm.internal;

/**
 * Stand-in for Realm's UncheckedRow: a row of an in-memory Table, found by its key on each access.
 * A column that was never written reads as null, 0, false or 0f.
 */
public class UncheckedRow implements Row {

    final Table table;
    final long rowKey;

    UncheckedRow(Table table, long rowKey) {
        this.table = table;
        this.rowKey = rowKey;
    }

    @Override
    public long getObjectKey() {
        return rowKey;
    }

    @Override
    public boolean isNull(long columnIndex) {
        return table.getValue(rowKey, columnIndex) == null;
    }

    @Override
    public String getString(long columnIndex) {
        return (String) table.getValue(rowKey, columnIndex);
    }

    @Override
    public long getLong(long columnIndex) {
        Object value = table.getValue(rowKey, columnIndex);
        return value == null ? 0L : ((Number) value).longValue();
    }

    @Override
    public boolean getBoolean(long columnIndex) {
        Object value = table.getValue(rowKey, columnIndex);
        return value != null && (Boolean) value;
    }

    @Override
    public float getFloat(long columnIndex) {
        Object value = table.getValue(rowKey, columnIndex);
        return value == null ? 0f : ((Number) value).floatValue();
    }

    /**
     * Any column accepts null in this stub, whereas Realm throws for a column that is not
     * nullable.
     */
    @Override
    public void setNull(long columnIndex) {
        table.setValue(rowKey, columnIndex, null);
    }

    @Override
    public void setString(long columnIndex, String value) {
        table.setValue(rowKey, columnIndex, value);
    }

    @Override
    public void setLong(long columnIndex, long value) {
        table.setValue(rowKey, columnIndex, value);
    }

    @Override
    public void setBoolean(long columnIndex, boolean value) {
        table.setValue(rowKey, columnIndex, value);
    }

    @Override
    public void setFloat(long columnIndex, float value) {
        table.setValue(rowKey, columnIndex, value);
    }
}
