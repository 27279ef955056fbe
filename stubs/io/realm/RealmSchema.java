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

    /** Column info of the module's model classes; made by checkIndices(). */
    public ColumnIndices columnIndices;

    private final BaseRealm realm;

    RealmSchema(BaseRealm realm) {
        this.realm = realm;
    }

    /** Makes the column info on first use. */
    public void checkIndices() {
        if (columnIndices == null) {
            columnIndices = new ColumnIndices(realm.configuration.schemaMediator, new OsSchemaInfo(realm.configuration.schemaMediator.getExpectedObjectSchemaInfoMap().values()));
        }
    }

    /** The table of a model class (or of its proxy). */
    @SuppressWarnings("unchecked")
    public Table getTable(Class<? extends RealmModel> clazz) {
        Class<? extends RealmModel> modelClass = RealmObjectProxy.class.isAssignableFrom(clazz)
                ? (Class<? extends RealmModel>) clazz.getSuperclass() : clazz;
        return realm.sharedRealm.getTable(realm.configuration.schemaMediator.getSimpleClassNameImpl(modelClass));
    }

    /** The table by table name. */
    public Table getTable(String className) {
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
