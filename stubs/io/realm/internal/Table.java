package io.realm.internal;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for Realm's Table: the rows of one class, in memory (Realm's native core can't load on
 * this JVM). Rows are Object arrays indexed by column and keyed by a row key that never changes;
 * integers are kept as Long. The "native pointer" nativePtr names the table for the static native* calls.
 */
public class Table {

    private static final Map<Long, Table> BY_POINTER = new HashMap<>();
    private static long nextPointer = 1L;

    /** Native pointer of this table. */
    public final long nativePtr;
    /** Context that owns this table's native objects. */
    public final NativeContext context = new NativeContext();

    final OsSharedRealm.Core core;
    final String name;
    final List<String> columns = new ArrayList<>();
    /** -1 when the table has no primary key. */
    long primaryKeyColumn = -1L;
    LinkedHashMap<Long, Object[]> rows = new LinkedHashMap<>();
    private long nextRowKey;
    /** Raised on every change, so results know when to look again. */
    long version;

    Table(OsSharedRealm.Core core, String name) {
        this.core = core;
        this.name = name;
        synchronized (BY_POINTER) {
            this.nativePtr = nextPointer++;
            BY_POINTER.put(nativePtr, this);
        }
    }

    private static Table of(long nativeTablePtr) {
        synchronized (BY_POINTER) {
            return BY_POINTER.get(nativeTablePtr);
        }
    }

    public String getName() {
        return name;
    }

    public long getColumnIndex(String columnName) {
        int index = columns.indexOf(columnName);
        if (index < 0) {
            throw new IllegalArgumentException("Invalid field name: '" + columnName + "' in class " + name + ".");
        }
        return index;
    }

    /** -1 when the table has no primary key. */
    public long getPrimaryKeyColumnIndex() {
        return primaryKeyColumn;
    }

    public void addColumn(String columnName) {
        if (columns.contains(columnName)) {
            throw new IllegalArgumentException("Field already exists in '" + name + "': " + columnName);
        }
        columns.add(columnName);
        for (Map.Entry<Long, Object[]> row : rows.entrySet()) {
            row.setValue(java.util.Arrays.copyOf(row.getValue(), columns.size()));
        }
    }

    public void setPrimaryKey(String columnName) {
        primaryKeyColumn = columnName == null ? -1L : getColumnIndex(columnName);
    }

    /** Key of the first row whose column holds value, or -1. */
    public long findFirstLong(long columnIndex, long value) {
        return findFirst(columnIndex, value);
    }

    /** Key of the first row whose column is null, or -1. */
    public long findFirstNull(long columnIndex) {
        return findFirst(columnIndex, null);
    }

    public UncheckedRow getUncheckedRow(long rowKey) {
        return new UncheckedRow(this, rowKey);
    }

    /** The "row pointer" of a row is its key. */
    public long nativeGetRowPtr(long nativeTablePtr, long rowKey) {
        of(nativeTablePtr).row(rowKey);
        return rowKey;
    }

    public static long nativeFindFirstInt(long nativeTablePtr, long columnIndex, long value) {
        return of(nativeTablePtr).findFirst(columnIndex, value);
    }

    public static long nativeFindFirstString(long nativeTablePtr, long columnIndex, String value) {
        return of(nativeTablePtr).findFirst(columnIndex, value);
    }

    public static long nativeFindFirstNull(long nativeTablePtr, long columnIndex) {
        return of(nativeTablePtr).findFirst(columnIndex, null);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowKey, boolean isDefault) {
        of(nativeTablePtr).setValue(rowKey, columnIndex, null);
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowKey, String value, boolean isDefault) {
        of(nativeTablePtr).setValue(rowKey, columnIndex, value);
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowKey, long value, boolean isDefault) {
        of(nativeTablePtr).setValue(rowKey, columnIndex, value);
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowKey, boolean value, boolean isDefault) {
        of(nativeTablePtr).setValue(rowKey, columnIndex, value);
    }

    public static void nativeSetFloat(long nativeTablePtr, long columnIndex, long rowKey, float value, boolean isDefault) {
        of(nativeTablePtr).setValue(rowKey, columnIndex, value);
    }

    /** Key of the first row whose column equals value (numbers compared as long), or -1. */
    public long findFirst(long columnIndex, Object value) {
        Object wanted = normalize(value);
        for (Map.Entry<Long, Object[]> row : rows.entrySet()) {
            if (Objects.equals(row.getValue()[(int) columnIndex], wanted)) {
                return row.getKey();
            }
        }
        return -1L;
    }

    List<Long> rowKeys() {
        return new ArrayList<>(rows.keySet());
    }

    Object[] row(long rowKey) {
        Object[] row = rows.get(rowKey);
        if (row == null) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted?");
        }
        return row;
    }

    public Object getValue(long rowKey, long columnIndex) {
        return row(rowKey)[(int) columnIndex];
    }

    public void setValue(long rowKey, long columnIndex, Object value) {
        checkWritable();
        row(rowKey)[(int) columnIndex] = normalize(value);
        version++;
    }

    /** Adds a row holding only its primary key (or nothing, without one) and returns its key. */
    long createRow(long primaryKeyColumnIndex, Object primaryKeyValue) {
        checkWritable();
        if (primaryKeyColumnIndex >= 0 && findFirst(primaryKeyColumnIndex, primaryKeyValue) != -1L) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKeyValue + " in " + name + ".");
        }
        long rowKey = nextRowKey++;
        Object[] row = new Object[columns.size()];
        if (primaryKeyColumnIndex >= 0) {
            row[(int) primaryKeyColumnIndex] = normalize(primaryKeyValue);
        }
        rows.put(rowKey, row);
        version++;
        return rowKey;
    }

    void removeRow(long rowKey) {
        checkWritable();
        rows.remove(rowKey);
        version++;
    }

    public void clear() {
        checkWritable();
        rows.clear();
        version++;
    }

    LinkedHashMap<Long, Object[]> copyRows() {
        LinkedHashMap<Long, Object[]> copy = new LinkedHashMap<>();
        for (Map.Entry<Long, Object[]> row : rows.entrySet()) {
            copy.put(row.getKey(), row.getValue().clone());
        }
        return copy;
    }

    void restoreRows(LinkedHashMap<Long, Object[]> saved) {
        rows = saved;
        version++;
    }

    void checkWritable() {
        if (core.rollback == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** Integers of every width are kept as Long. */
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
