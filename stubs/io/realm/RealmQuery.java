package io.realm;

import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

/**
 * Stand-in for Realm's RealmQuery: conditions, distincts and sorts over the in-memory rows of one
 * class (or of earlier results). Members keep the names the code calls them by.
 */
public class RealmQuery<E> {

    /** The realm. */
    public final BaseRealm realm;
    /** The conditions. */
    public final TableQuery query;
    /** The model class; null for a dynamic query. */
    public final Class<E> clazz;
    /** The table name of a dynamic query; null for a typed one. */
    public final String className;
    /** Whether the query runs over a list of plain values (never here). */
    public final boolean forValues;
    /** The distincts and sorts. */
    public final DescriptorOrdering ordering;

    private final Table table;

    public RealmQuery(Realm realm, Class<E> clazz) {
        this(realm, clazz, null, realm.schema.getTable((Class<? extends RealmModel>) clazz), null);
    }

    /** A query within earlier results. */
    public RealmQuery(RealmResults<E> results, Class<E> clazz) {
        this(results.realm, clazz, null, results.osResults.getTable(), results.osResults);
    }

    /** A dynamic query within earlier results. */
    public RealmQuery(RealmResults<E> results, String className) {
        this(results.realm, null, className, results.realm.schema.getTable(className), results.osResults);
    }

    private RealmQuery(BaseRealm realm, Class<E> clazz, String className, Table table, OsResults source) {
        this.realm = realm;
        this.clazz = clazz;
        this.className = className;
        this.forValues = false;
        this.table = table;
        this.query = new TableQuery(table, source);
        this.ordering = new DescriptorOrdering();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        realm.checkIfValid();
        query.equalTo(table.getColumnIndex(fieldName), value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        realm.checkIfValid();
        query.equalTo(table.getColumnIndex(fieldName), value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        realm.checkIfValid();
        query.equalTo(table.getColumnIndex(fieldName), value);
        return this;
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        realm.checkIfValid();
        query.contains(table.getColumnIndex(fieldName), value);
        return this;
    }

    /** Conditions are joined with "and" already. */
    public RealmQuery<E> and() {
        realm.checkIfValid();
        return this;
    }

    /** Keeps the first object of each value of the field. */
    public RealmQuery<E> distinct(String fieldName) {
        realm.checkIfValid();
        ordering.appendDistinct(table.getColumnIndex(fieldName));
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        ordering.appendSort(table.getColumnIndex(fieldName), sortOrder);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, new OsResults(realm.sharedRealm, query, ordering), clazz, className);
    }
}
