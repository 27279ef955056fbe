/*
 * Declares the operations of a module's mediator as abstract methods for a subclass to supply;
 * only getMissingProxyClassException has a body, building a RealmException that names the class.
 */
package io.realm.internal;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.exceptions.RealmException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Realm's RealmProxyMediator: what a module's generated mediator
 * (io.realm.DefaultRealmModuleMediator) does for its model classes.
 */
public abstract class RealmProxyMediator {

    public abstract <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags);

    public abstract ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo);

    public abstract <T extends RealmModel> T createOrUpdateUsingJsonObject(Class<T> clazz, Realm realm, JSONObject json, boolean update) throws JSONException;

    public abstract Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap();

    /** The table name of a model class. */
    public abstract String getSimpleClassNameImpl(Class<? extends RealmModel> clazz);

    public abstract void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache);

    public abstract boolean transformerApplied();

    public abstract <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields);

    public abstract Set<Class<? extends RealmModel>> getModelClasses();

    public static RealmException getMissingProxyClassException(Class<? extends RealmModel> clazz) {
        return new RealmException(clazz + " is not part of the schema for this Realm.");
    }
}
