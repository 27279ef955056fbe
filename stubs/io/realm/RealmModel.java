package io.realm;

/**
 * Stand-in for Realm's RealmModel (Realm's native core can't load on this JVM): marks a class
 * whose objects Realm stores.
 */
public interface RealmModel {
}
