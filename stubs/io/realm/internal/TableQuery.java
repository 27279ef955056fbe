package io.realm.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's TableQuery: conditions on the rows of one in-memory table (or of earlier
 * results), all of which a row must meet.
 */
public class TableQuery {

    private static long nextPointer = 1L;

    /** Native pointer of this query. */
    public final long nativePtr;

    final Table table;
    private final OsResults source;
    private final List<Predicate<Object[]>> conditions = new ArrayList<>();

    /** source: results to search within, or null for the whole table. */
    public TableQuery(Table table, OsResults source) {
        this.table = table;
        this.source = source;
        synchronized (TableQuery.class) {
            this.nativePtr = nextPointer++;
        }
    }

    /** Each condition is complete when it is added, so nothing is left open. */
    public void validateQuery() {
    }

    public void equalTo(long columnIndex, Object value) {
        Object wanted = Table.normalize(value);
        conditions.add(row -> Objects.equals(row[(int) columnIndex], wanted));
    }

    public void contains(long columnIndex, String value) {
        conditions.add(row -> row[(int) columnIndex] instanceof String && ((String) row[(int) columnIndex]).contains(value));
    }

    /** Key of the first matching row at or after position fromTableRow, or -1. */
    public long nativeFind(long nativeQueryPtr, long fromTableRow) {
        List<Long> found = findAll();
        return fromTableRow < found.size() ? found.get((int) fromTableRow) : -1L;
    }

    /** Keys of the matching rows, in table (or source) order. */
    List<Long> findAll() {
        List<Long> found = new ArrayList<>();
        for (long rowKey : source == null ? table.rowKeys() : source.rowKeys()) {
            Object[] row = table.rows.get(rowKey);
            if (row != null && conditions.stream().allMatch(condition -> condition.test(row))) {
                found.add(rowKey);
            }
        }
        return found;
    }
}
