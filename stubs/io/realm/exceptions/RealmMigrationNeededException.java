package io.realm.exceptions;

/**
 * Stand-in for Realm's RealmMigrationNeededException: the file's schema version is older than the
 * configuration's and no migration was given.
 */
public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage + " (" + canonicalRealmPath + ")");
    }
}
