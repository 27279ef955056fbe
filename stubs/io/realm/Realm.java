package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Stand-in for Realm's Realm (Realm's native core can't load on this JVM). A configuration's data
 * lives in memory for the life of the process: what one instance commits, the next one reads.
 * Copies and JSON imports go through the configuration's mediator (DefaultRealmModuleMediator).
 * Members keep the names the code calls them by.
 */
public class Realm extends BaseRealm {

    private static RealmConfiguration defaultConfiguration;

    /** Work done inside one write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * Keeps the application context and, on the first call of a process (its Application), sets a
     * default configuration in that application's files directory.
     */
    public static synchronized void init(Context context) {
        if (applicationContext != context.getApplicationContext()) {
            applicationContext = context.getApplicationContext();
            setDefaultConfiguration(new RealmConfiguration.Builder(applicationContext).build());
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return open(defaultConfiguration);
    }

    /**
     * A new file gets the module's tables; a file of an older schema version is brought up to the
     * configuration's version by its migration.
     */
    private static Realm open(RealmConfiguration configuration) {
        Realm realm = new Realm(configuration);
        OsSharedRealm sharedRealm = realm.sharedRealm;
        if (sharedRealm.getSchemaVersion() == -1L) {
            for (OsObjectSchemaInfo info : configuration.schemaMediator.getExpectedObjectSchemaInfoMap().values()) {
                sharedRealm.createTable(info);
            }
            sharedRealm.setSchemaVersion(configuration.schemaVersion);
        } else if (sharedRealm.getSchemaVersion() < configuration.schemaVersion) {
            if (configuration.migration == null) {
                throw new RealmMigrationNeededException(configuration.path, "Migration is required: schema version "
                        + sharedRealm.getSchemaVersion() + " is older than " + configuration.schemaVersion + ".");
            }
            DynamicRealm dynamicRealm = new DynamicRealm(configuration);
            dynamicRealm.beginTransaction();
            configuration.migration.migrate(dynamicRealm, sharedRealm.getSchemaVersion(), configuration.schemaVersion);
            sharedRealm.setSchemaVersion(configuration.schemaVersion);
            dynamicRealm.commitTransaction();
            dynamicRealm.close();
        }
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Deletes every object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        schema.getTable(clazz).clear();
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copy(object, false);
    }

    /** An object with a stored primary key overwrites that row. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkHasPrimaryKey(object.getClass());
        return copy(object, true);
    }

    private <E extends RealmModel> E copy(E object, boolean update) {
        checkIfValid();
        if (!isInTransaction()) {
            throw new IllegalStateException("`copyOrUpdate` can only be called inside a write transaction.");
        }
        try {
            return configuration.schemaMediator.copyOrUpdate(this, object, update, new HashMap<>(), new LinkedHashSet<>());
        } catch (IllegalStateException e) {
            if (e.getMessage() != null && e.getMessage().startsWith("Attempting to create an object of type")) {
                throw new RealmPrimaryKeyConstraintException(e.getMessage());
            }
            throw e;
        }
    }

    /** Creates or, by primary key, updates one object per JSON object of the array. */
    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        checkIfValid();
        checkHasPrimaryKey(clazz);
        for (int i = 0; i < json.length(); i++) {
            try {
                configuration.schemaMediator.createOrUpdateUsingJsonObject(clazz, this, json.getJSONObject(i), true);
            } catch (JSONException e) {
                throw new RealmException("Could not map JSON", e);
            }
        }
    }

    public void checkHasPrimaryKey(Class<? extends RealmModel> clazz) {
        if (schema.getTable(clazz).getPrimaryKeyColumnIndex() < 0) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
    }

    /** A new object holding only its primary key. */
    public <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        Table table = schema.getTable(clazz);
        long rowKey = OsObject.createRowWithPrimaryKey(table, table.getPrimaryKeyColumnIndex(), primaryKeyValue);
        schema.checkIndices();
        return configuration.schemaMediator.newInstance(clazz, this, table.getUncheckedRow(rowKey), schema.columnIndices.getColumnInfo(clazz), acceptDefaultValue, excludeFields);
    }

    /** Runs the transaction and commits it, or cancels it when it throws. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                sharedRealm.cancelTransaction();
            }
            throw e;
        }
    }
}
