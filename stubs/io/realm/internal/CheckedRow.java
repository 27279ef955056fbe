package io.realm.internal;

/**
 * Stand-in for Realm's CheckedRow: a row whose key is checked against its table when it is made.
 */
public class CheckedRow extends UncheckedRow {

    public CheckedRow(NativeContext context, Table table, long nativeRowPtr) {
        super(table, nativeRowPtr);
        table.row(nativeRowPtr);
    }
}
