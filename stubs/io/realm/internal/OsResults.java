package io.realm.internal;

import io.realm.internal.core.DescriptorOrdering;

import java.util.List;

/**
 * Stand-in for Realm's OsResults: the live rows of a query. The rows are found again whenever the
 * table has changed since the last look. Listeners in observerPairs are told after a commit that
 * changed the table, once listening has started.
 */
public class OsResults {

    private static long nextPointer = 1L;

    /** Native pointer of these results. */
    public final long nativePtr;
    /** The observers and listeners registered on these results. */
    public final ObserverPairList<ObservableCollection.CollectionObserverPair> observerPairs = new ObserverPairList<>();

    final Table table;
    final OsSharedRealm sharedRealm;
    private final TableQuery query;
    private final DescriptorOrdering ordering;
    private List<Long> rowKeys;
    private long rowKeysVersion = -1L;
    private long notifiedVersion;

    public OsResults(OsSharedRealm sharedRealm, TableQuery query, DescriptorOrdering ordering) {
        this.table = query.table;
        this.sharedRealm = sharedRealm;
        this.query = query;
        this.ordering = ordering;
        synchronized (OsResults.class) {
            this.nativePtr = nextPointer++;
        }
    }

    public Table getTable() {
        return table;
    }

    List<Long> rowKeys() {
        if (rowKeysVersion != table.version) {
            rowKeys = ordering.apply(query.findAll(), table::getValue);
            rowKeysVersion = table.version;
        }
        return rowKeys;
    }

    public long size() {
        return rowKeys().size();
    }

    public UncheckedRow getUncheckedRow(int index) {
        return table.getUncheckedRow(rowKeys().get(index));
    }

    /** The first row, or null when there is none. */
    public UncheckedRow firstUncheckedRow() {
        return size() == 0 ? null : getUncheckedRow(0);
    }

    /** Deletes every row of these results from the table. */
    public void clear() {
        for (long rowKey : rowKeys()) {
            table.removeRow(rowKey);
        }
    }

    /** Starts telling observerPairs' listeners about commits that change the table, until its realm closes. */
    public void nativeStartListening(long nativePtr) {
        notifiedVersion = table.version;
        table.core.listening.add(this);
    }

    void notifyIfChanged() {
        if (notifiedVersion != table.version) {
            notifiedVersion = table.version;
            for (ObservableCollection.CollectionObserverPair pair : observerPairs.pairs) {
                pair.onChange();
            }
        }
    }
}
