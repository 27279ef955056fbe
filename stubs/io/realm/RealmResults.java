package io.realm;

import io.realm.internal.OsResults;

/**
 * Stand-in for Realm's RealmResults: the live results of a query.
 */
public class RealmResults<E> extends OrderedRealmCollectionImpl<E> {

    RealmResults(BaseRealm realm, OsResults osResults, Class<E> clazz, String className) {
        super(realm, osResults, clazz, className);
    }
}
