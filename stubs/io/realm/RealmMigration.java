package io.realm;

/**
 * Stand-in for Realm's RealmMigration: brings a Realm file of an older schema version up to the
 * configuration's version.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
