package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.internal.OsObject;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Set;

/**
 * Stand-in for Realm's OsObjectBuilder: collects the values of one object by column index, then
 * writes them as a new row (createNewObject) or onto the row with the same primary key
 * (updateExistingObject).
 */
public class OsObjectBuilder {

    private final Table table;
    private final Object[] values;
    private final boolean[] given;

    public OsObjectBuilder(Table table, long maxColumnIndex, Set<ImportFlag> flags) {
        this.table = table;
        this.values = new Object[(int) maxColumnIndex + 1];
        this.given = new boolean[values.length];
    }

    private void add(long columnIndex, Object value) {
        values[(int) columnIndex] = value;
        given[(int) columnIndex] = true;
    }

    public void addBoolean(long columnIndex, Boolean value) {
        add(columnIndex, value);
    }

    public void addFloat(long columnIndex, Float value) {
        add(columnIndex, value);
    }

    public void addInteger(long columnIndex, Integer value) {
        add(columnIndex, value);
    }

    public void addInteger(long columnIndex, Long value) {
        add(columnIndex, value);
    }

    public void addString(long columnIndex, String value) {
        add(columnIndex, value);
    }

    /** Fails when a row with the same primary key exists. */
    public UncheckedRow createNewObject() {
        long primaryKey = table.getPrimaryKeyColumnIndex();
        Object primaryKeyValue = primaryKey >= 0 ? values[(int) primaryKey] : null;
        if (primaryKey >= 0 && table.findFirst(primaryKey, primaryKeyValue) != -1L) {
            throw new IllegalStateException("Attempting to create an object of type '" + table.getName()
                    + "' with an existing primary key value '" + primaryKeyValue + "'.");
        }
        return write(OsObject.createRowWithPrimaryKey(table, primaryKey, primaryKeyValue));
    }

    /** Writes the values onto the row with the same primary key. */
    public void updateExistingObject() {
        long primaryKey = table.getPrimaryKeyColumnIndex();
        write(table.findFirst(primaryKey, values[(int) primaryKey]));
    }

    private UncheckedRow write(long rowKey) {
        for (int column = 0; column < values.length; column++) {
            if (given[column] && column != table.getPrimaryKeyColumnIndex()) {
                table.setValue(rowKey, column, values[column]);
            }
        }
        return table.getUncheckedRow(rowKey);
    }
}
