package io.realm;

import io.realm.internal.OsResults;

import java.util.AbstractList;

/**
 * Stand-in for Realm's OrderedRealmCollectionImpl: a live, read-only list of the objects of a
 * query. Members keep the names the code calls them by.
 */
public abstract class OrderedRealmCollectionImpl<E> extends AbstractList<E> {

    /** The realm. */
    public final BaseRealm b;
    /** The model class; null for dynamic results. */
    public final Class<E> g;
    /** The table name of dynamic results; null for typed ones. */
    public final String h;
    /** The rows. */
    public final OsResults i;

    OrderedRealmCollectionImpl(BaseRealm realm, OsResults osResults, Class<E> clazz, String className) {
        this.b = realm;
        this.i = osResults;
        this.g = clazz;
        this.h = className;
    }

    @Override
    public int size() {
        return (int) i.size();
    }

    @Override
    public E get(int location) {
        b.checkIfValid();
        return b.get(g, h, i.getUncheckedRow(location));
    }

    /** deleteAllFromRealm: deletes these objects; false when there were none. */
    public boolean h() {
        b.checkIfValid();
        if (size() == 0) {
            return false;
        }
        i.clear();
        return true;
    }
}
