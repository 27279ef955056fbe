package io.realm.exceptions;

/**
 * Stand-in for Realm's RealmError: an unrecoverable Realm failure.
 */
public class RealmError extends Error {
}
