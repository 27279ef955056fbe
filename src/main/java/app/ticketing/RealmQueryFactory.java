/*
 * Builds an unfiltered RealmQuery for a class after checking that the receiver Realm is still
 * valid.
 */
package app.ticketing;

import io.realm.Realm;
import io.realm.RealmQuery;

public final class RealmQueryFactory {
    public static RealmQuery createQuery(Realm receiver, Realm realm, Class clazz) {
        receiver.checkIfValid();
        return new RealmQuery<>(realm, clazz);
    }
}
