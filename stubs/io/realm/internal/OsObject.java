package io.realm.internal;

/**
 * Stand-in for Realm's OsObject: makes rows in an in-memory Table.
 */
public final class OsObject {

    private OsObject() {
    }

    /** Adds a row holding only its primary key and returns its key; the key must not exist yet. */
    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumnIndex, Object primaryKeyValue) {
        return table.createRow(primaryKeyColumnIndex, primaryKeyValue);
    }
}
