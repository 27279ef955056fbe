package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

/**
 * Stand-in for Realm's RealmSchema: the tables of a Realm, by model class or by name, and the
 * column info of the module's classes.
 */
public class RealmSchema {

    /** Column info of the module's model classes; made by a(). */
    public ColumnIndices f;

    private final BaseRealm realm;

    RealmSchema(BaseRealm realm) {
        this.realm = realm;
    }

    /** checkIndices: makes the column info on first use. */
    public void a() {
        if (f == null) {
            f = new ColumnIndices(realm.configuration.j, new OsSchemaInfo(realm.configuration.j.getExpectedObjectSchemaInfoMap().values()));
        }
    }

    /** getTable of a model class (or of its proxy). */
    @SuppressWarnings("unchecked")
    public Table g(Class<? extends RealmModel> clazz) {
        Class<? extends RealmModel> modelClass = RealmObjectProxy.class.isAssignableFrom(clazz)
                ? (Class<? extends RealmModel>) clazz.getSuperclass() : clazz;
        return realm.sharedRealm.getTable(realm.configuration.j.getSimpleClassNameImpl(modelClass));
    }

    /** getTable by table name. */
    public Table h(String className) {
        return realm.sharedRealm.getTable(className);
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema(realm.sharedRealm.createTable(className));
    }

    /** null when there is no table of that name. */
    public RealmObjectSchema get(String className) {
        Table table = realm.sharedRealm.findTable(className);
        return table == null ? null : new RealmObjectSchema(table);
    }
}
