package io.realm;

/**
 * Stand-in for Realm's RealmObject: the base class of the stored model classes.
 */
public abstract class RealmObject implements RealmModel {
}
