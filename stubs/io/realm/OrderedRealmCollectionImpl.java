package io.realm;

import io.realm.internal.OsResults;

import java.util.AbstractList;

/**
 * Stand-in for Realm's OrderedRealmCollectionImpl: a live, read-only list of the objects of a
 * query. Members keep the names the code calls them by.
 */
public abstract class OrderedRealmCollectionImpl<E> extends AbstractList<E> {

    /** The realm. */
    public final BaseRealm realm;
    /** The model class; null for dynamic results. */
    public final Class<E> clazz;
    /** The table name of dynamic results; null for typed ones. */
    public final String className;
    /** The rows. */
    public final OsResults osResults;

    OrderedRealmCollectionImpl(BaseRealm realm, OsResults osResults, Class<E> clazz, String className) {
        this.realm = realm;
        this.osResults = osResults;
        this.clazz = clazz;
        this.className = className;
    }

    @Override
    public int size() {
        return (int) osResults.size();
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return realm.get(clazz, className, osResults.getUncheckedRow(location));
    }

    /** Deletes these objects; false when there were none. */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        if (size() == 0) {
            return false;
        }
        osResults.clear();
        return true;
    }
}
