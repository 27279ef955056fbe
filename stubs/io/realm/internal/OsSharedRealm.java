package io.realm.internal;

import io.realm.internal.android.AndroidCapabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm's OsSharedRealm (one open handle on a Realm file). Realm's native core can't
 * load on this JVM, so a file's data lives in memory in a Core that every handle on the same path
 * shares for the life of the process. A write transaction keeps a copy of the rows to roll back to.
 */
public final class OsSharedRealm {

    private static final Map<String, Core> CORES = new HashMap<>();

    /** The data of one Realm file: its tables, schema version, write transaction and watched results. */
    static final class Core {
        final Map<String, Table> tables = new LinkedHashMap<>();
        final List<OsResults> listening = new ArrayList<>();
        long schemaVersion = -1L;
        /** Rows as they were at beginTransaction; null outside a write transaction. */
        Map<Table, LinkedHashMap<Long, Object[]>> rollback;
        /** The handle that began the write transaction. */
        OsSharedRealm writer;
    }

    public final AndroidCapabilities capabilities = new AndroidCapabilities();
    final Core core;

    public OsSharedRealm(String path) {
        synchronized (CORES) {
            core = CORES.computeIfAbsent(path, p -> new Core());
        }
    }

    /** -1 for a file that has no schema yet. */
    public long getSchemaVersion() {
        return core.schemaVersion;
    }

    public void setSchemaVersion(long schemaVersion) {
        core.schemaVersion = schemaVersion;
    }

    public Table getTable(String name) {
        Table table = core.tables.get(name);
        if (table == null) {
            throw new IllegalArgumentException("The class '" + name + "' doesn't exist in this Realm.");
        }
        return table;
    }

    /** null when the file has no table of that name. */
    public Table findTable(String name) {
        return core.tables.get(name);
    }

    public Table createTable(String name) {
        if (core.tables.containsKey(name)) {
            throw new IllegalArgumentException("The class '" + name + "' already exists.");
        }
        Table table = new Table(core, name);
        core.tables.put(name, table);
        return table;
    }

    /** Creates the table an object schema describes, with its columns in the schema's order. */
    public Table createTable(OsObjectSchemaInfo info) {
        Table table = createTable(info.getClassName());
        for (String column : info.getColumnNames()) {
            table.addColumn(column);
        }
        table.setPrimaryKey(info.getPrimaryKey());
        return table;
    }

    public boolean isInTransaction() {
        return core.rollback != null;
    }

    public void beginTransaction() {
        if (core.rollback != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        core.rollback = new HashMap<>();
        core.writer = this;
        for (Table table : core.tables.values()) {
            core.rollback.put(table, table.copyRows());
        }
    }

    /** Keeps the changes and tells the watched results whose table changed. */
    public void commitTransaction() {
        checkInTransaction();
        core.rollback = null;
        core.writer = null;
        for (OsResults results : new ArrayList<>(core.listening)) {
            results.notifyIfChanged();
        }
    }

    /** Puts every table back as it was at beginTransaction. */
    public void cancelTransaction() {
        checkInTransaction();
        for (Map.Entry<Table, LinkedHashMap<Long, Object[]>> entry : core.rollback.entrySet()) {
            entry.getKey().restoreRows(entry.getValue());
        }
        core.rollback = null;
        core.writer = null;
    }

    /** Cancels the write transaction this handle began and stops its results' notifications. */
    public void close() {
        if (core.writer == this) {
            cancelTransaction();
        }
        core.listening.removeIf(results -> results.sharedRealm == this);
    }

    private void checkInTransaction() {
        if (core.rollback == null) {
            throw new IllegalStateException("Not in a write transaction.");
        }
    }
}
