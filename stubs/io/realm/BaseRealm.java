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
    public final long b;
    /** The configuration. */
    public final RealmConfiguration g;
    /** The shared handle on the file's data. */
    public final OsSharedRealm i_3;
    /** The schema. */
    public final RealmSchema n;
    private boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.b = Thread.currentThread().getId();
        this.g = configuration;
        this.i_3 = new OsSharedRealm(configuration.c);
        this.n = new RealmSchema(this);
    }

    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** checkIfValid */
    public void b() {
        checkIfValid();
    }

    public void beginTransaction() {
        checkIfValid();
        i_3.beginTransaction();
    }

    /** beginTransaction */
    public void a() {
        beginTransaction();
    }

    public void commitTransaction() {
        checkIfValid();
        i_3.commitTransaction();
    }

    /** commitTransaction */
    public void c() {
        commitTransaction();
    }

    public void cancelTransaction() {
        checkIfValid();
        i_3.cancelTransaction();
    }

    /** isInTransaction */
    public boolean g() {
        return i_3.isInTransaction();
    }

    /** getSchema */
    public RealmSchema f() {
        return n;
    }

    /** The object of a row, typed by its model class or, with a class name, dynamic. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E> E get(Class<E> clazz, String dynamicClassName, UncheckedRow row) {
        if (dynamicClassName != null) {
            return (E) new DynamicRealmObject(this, row);
        }
        n.a();
        return (E) g.j.newInstance((Class) clazz, this, row, n.f.a((Class) clazz), false, Collections.<String>emptyList());
    }

    @Override
    public void close() {
        closed = true;
        i_3.close();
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
