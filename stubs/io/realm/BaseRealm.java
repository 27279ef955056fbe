package io.realm;

import android.content.Context;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;
import io.realm.internal.UncheckedRow;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Realm's BaseRealm (Realm's native core can't load on this JVM): one open instance
 * on a configuration's in-memory file. Every instance of a configuration sees the same rows and
 * the same write transaction. Members keep the names the code calls them by.
 */
public abstract class BaseRealm implements Closeable {

    public static Context applicationContext;
    /** Realm, row and column info for the next proxy made on this thread. */
    public static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    /** Id of the thread that opened this instance. */
    public final long threadId;
    /** The configuration. */
    public final RealmConfiguration configuration;
    /** The shared handle on the file's data. */
    public final OsSharedRealm sharedRealm;
    /** The schema. */
    public final RealmSchema schema;
    private boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.threadId = Thread.currentThread().getId();
        this.configuration = configuration;
        this.sharedRealm = new OsSharedRealm(configuration.path);
        this.schema = new RealmSchema(this);
    }

    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public void beginTransaction() {
        checkIfValid();
        sharedRealm.beginTransaction();
    }

    public void commitTransaction() {
        checkIfValid();
        sharedRealm.commitTransaction();
    }

    public void cancelTransaction() {
        checkIfValid();
        sharedRealm.cancelTransaction();
    }

    public boolean isInTransaction() {
        return sharedRealm.isInTransaction();
    }

    public RealmSchema getSchema() {
        return schema;
    }

    /** The object of a row, typed by its model class or, with a class name, dynamic. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E> E get(Class<E> clazz, String dynamicClassName, UncheckedRow row) {
        if (dynamicClassName != null) {
            return (E) new DynamicRealmObject(this, row);
        }
        schema.checkIndices();
        return (E) configuration.schemaMediator.newInstance((Class) clazz, this, row, schema.columnIndices.getColumnInfo((Class) clazz), false, Collections.<String>emptyList());
    }

    @Override
    public void close() {
        closed = true;
        sharedRealm.close();
    }

    /** What a proxy made next is bound to. */
    public static final class RealmObjectContext {
        public BaseRealm realm;
        public Row row;
        public ColumnInfo columnInfo;
        public boolean acceptDefaultValue;
        public List<String> excludeFields;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        public void clear() {
            set(null, null, null, false, null);
        }
    }
}
