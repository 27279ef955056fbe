package io.realm.exceptions;

/**
 * Stand-in for Realm's RealmPrimaryKeyConstraintException: an object was created with a primary
 * key value that is already stored.
 */
public class RealmPrimaryKeyConstraintException extends RuntimeException {

    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
