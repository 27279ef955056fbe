package io.realm;

import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

/**
 * Stand-in for Realm's RealmQuery: conditions, distincts and sorts over the in-memory rows of one
 * class (or of earlier results). Members keep the names the code calls them by; the one-letter
 * ones are the same queries under the names of the inlined code.
 */
public class RealmQuery<E> {

    /** The realm. */
    public final BaseRealm a;
    /** The realm, under its other name. */
    public final BaseRealm realm;
    /** The conditions. */
    public final TableQuery b;
    /** The model class; null for a dynamic query. */
    public final Class<E> d;
    /** The table name of a dynamic query; null for a typed one. */
    public final String e;
    /** Whether the query runs over a list of plain values (never here). */
    public final boolean f;
    /** The distincts and sorts. */
    public final DescriptorOrdering g;

    private final Table table;

    public RealmQuery(Realm realm, Class<E> clazz) {
        this(realm, clazz, null, realm.schema.getTable((Class<? extends RealmModel>) clazz), null);
    }

    /** A query within earlier results. */
    public RealmQuery(RealmResults<E> results, Class<E> clazz) {
        this(results.b, clazz, null, results.i.getTable(), results.i);
    }

    /** A dynamic query within earlier results. */
    public RealmQuery(RealmResults<E> results, String className) {
        this(results.b, null, className, results.b.schema.getTable(className), results.i);
    }

    private RealmQuery(BaseRealm realm, Class<E> clazz, String className, Table table, OsResults source) {
        this.a = realm;
        this.realm = realm;
        this.d = clazz;
        this.e = className;
        this.f = false;
        this.table = table;
        this.b = new TableQuery(table, source);
        this.g = new DescriptorOrdering();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        a.checkIfValid();
        b.equalTo(table.getColumnIndex(fieldName), value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        a.checkIfValid();
        b.equalTo(table.getColumnIndex(fieldName), value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        a.checkIfValid();
        b.equalTo(table.getColumnIndex(fieldName), value);
        return this;
    }

    /** equalTo */
    public RealmQuery<E> b(String fieldName, Integer value) {
        return equalTo(fieldName, value);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        a.checkIfValid();
        b.contains(table.getColumnIndex(fieldName), value);
        return this;
    }

    /** contains */
    public RealmQuery<E> a(String fieldName, String value) {
        return contains(fieldName, value);
    }

    /** Conditions are joined with "and" already. */
    public RealmQuery<E> and() {
        a.checkIfValid();
        return this;
    }

    /** Keeps the first object of each value of the field. */
    public RealmQuery<E> distinct(String fieldName) {
        a.checkIfValid();
        g.appendDistinct(table.getColumnIndex(fieldName));
        return this;
    }

    /** distinct */
    public RealmQuery<E> d(String fieldName) {
        return distinct(fieldName);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        a.checkIfValid();
        g.appendSort(table.getColumnIndex(fieldName), sortOrder);
        return this;
    }

    /** sort */
    public RealmQuery<E> e(String fieldName, Sort sortOrder) {
        return sort(fieldName, sortOrder);
    }

    public RealmResults<E> findAll() {
        a.checkIfValid();
        return new RealmResults<>(a, new OsResults(a.sharedRealm, b, g), d, e);
    }

    /** findAll */
    public RealmResults<E> c() {
        return findAll();
    }
}
