package io.realm.internal;

import io.realm.ProxyState;

/**
 * Stand-in for Realm's RealmObjectProxy: a managed model object, bound to a row.
 */
public interface RealmObjectProxy {

    /** Takes realm, row and column info from BaseRealm.objectContext. */
    void realm$injectObjectContext();

    /** The realm, row and column info this object is bound to. */
    ProxyState realmGet$proxyState();
}
