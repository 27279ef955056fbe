package io.realm.internal.core;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Realm's DescriptorOrdering: the sorts and distincts of a query, applied in the
 * order they were added. Strings, numbers and booleans sort by their natural order, nulls first.
 */
public class DescriptorOrdering {

    private static final Map<Long, DescriptorOrdering> BY_POINTER = new HashMap<>();
    private static long nextPointer = 1L;

    /** Native pointer of this ordering. */
    public final long nativePtr;

    /** Each entry: column index and sort order, or a null order for a distinct. */
    private final List<Object[]> descriptors = new ArrayList<>();

    public DescriptorOrdering() {
        synchronized (BY_POINTER) {
            this.nativePtr = nextPointer++;
            BY_POINTER.put(nativePtr, this);
        }
    }

    public static boolean nativeIsEmpty(long nativePtr) {
        synchronized (BY_POINTER) {
            return BY_POINTER.get(nativePtr).descriptors.isEmpty();
        }
    }

    public void appendSort(long columnIndex, Sort sortOrder) {
        descriptors.add(new Object[] {columnIndex, sortOrder});
    }

    public void appendDistinct(long columnIndex) {
        descriptors.add(new Object[] {columnIndex, null});
    }

    /** Sorts and thins out the row keys; rowValue reads a column of a row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<Long> apply(List<Long> rowKeys, RowValues rowValue) {
        List<Long> keys = new ArrayList<>(rowKeys);
        for (Object[] descriptor : descriptors) {
            long column = (Long) descriptor[0];
            Sort order = (Sort) descriptor[1];
            if (order == null) {
                Set<Object> seen = new HashSet<>();
                keys.removeIf(key -> !seen.add(rowValue.get(key, column)));
            } else {
                Comparator<Long> byValue = Comparator.comparing(key -> (Comparable) rowValue.get(key, column),
                        Comparator.nullsFirst(Comparator.naturalOrder()));
                keys.sort(order == Sort.ASCENDING ? byValue : byValue.reversed());
            }
        }
        return keys;
    }

    /** Reads one column of a row, for sorting and distinct. */
    public interface RowValues {
        Object get(long rowKey, long columnIndex);
    }
}
