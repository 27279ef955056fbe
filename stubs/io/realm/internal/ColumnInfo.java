package io.realm.internal;

/**
 * Stand-in for Realm's ColumnInfo: the column indexes of one model class. Subclasses (one per
 * proxy) keep an index per field; a column's index is its place in the object schema.
 */
public abstract class ColumnInfo {

    private final OsObjectSchemaInfo objectSchemaInfo;
    /** Index of the last column. */
    public final long maxColumnIndex;

    protected ColumnInfo(OsObjectSchemaInfo objectSchemaInfo) {
        this.objectSchemaInfo = objectSchemaInfo;
        this.maxColumnIndex = objectSchemaInfo.getColumnNames().size() - 1;
    }

    protected final long indexOf(String columnName) {
        int index = objectSchemaInfo.getColumnNames().indexOf(columnName);
        if (index < 0) {
            throw new IllegalArgumentException("No column '" + columnName + "' in " + objectSchemaInfo.getClassName() + ".");
        }
        return index;
    }
}
