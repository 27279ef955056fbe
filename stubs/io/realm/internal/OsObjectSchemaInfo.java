package io.realm.internal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Realm's OsObjectSchemaInfo: the table name, primary key and column names of one
 * model class, in column order.
 */
public class OsObjectSchemaInfo {

    private final String className;
    private final String primaryKey;
    private final List<String> columnNames;

    public OsObjectSchemaInfo(String className, String primaryKey, String... columnNames) {
        this.className = className;
        this.primaryKey = primaryKey;
        this.columnNames = Collections.unmodifiableList(Arrays.asList(columnNames));
    }

    public String getClassName() {
        return className;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public List<String> getColumnNames() {
        return columnNames;
    }
}
