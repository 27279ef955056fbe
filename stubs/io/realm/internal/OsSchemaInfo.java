/*
 * Maps table names to schemas; later duplicates win, unknown names throw.
 */
package io.realm.internal;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Realm's OsSchemaInfo: the object schemas of a Realm, by table name.
 */
public class OsSchemaInfo {

    private final Map<String, OsObjectSchemaInfo> byClassName = new HashMap<>();

    public OsSchemaInfo(Collection<OsObjectSchemaInfo> objectSchemaInfoList) {
        for (OsObjectSchemaInfo info : objectSchemaInfoList) {
            byClassName.put(info.getClassName(), info);
        }
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        OsObjectSchemaInfo info = byClassName.get(className);
        if (info == null) {
            throw new IllegalArgumentException("No object schema for class '" + className + "'.");
        }
        return info;
    }
}
