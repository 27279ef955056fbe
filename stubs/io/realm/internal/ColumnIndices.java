package io.realm.internal;

import io.realm.RealmModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Realm's ColumnIndices: the ColumnInfo of each model class, made on first use by the
 * module's mediator.
 */
public final class ColumnIndices {

    private final RealmProxyMediator mediator;
    private final OsSchemaInfo osSchemaInfo;
    private final Map<Class<? extends RealmModel>, ColumnInfo> byClass = new HashMap<>();

    public ColumnIndices(RealmProxyMediator mediator, OsSchemaInfo osSchemaInfo) {
        this.mediator = mediator;
        this.osSchemaInfo = osSchemaInfo;
    }

    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        return byClass.computeIfAbsent(clazz, modelClass -> mediator.createColumnInfo(modelClass, osSchemaInfo));
    }
}
