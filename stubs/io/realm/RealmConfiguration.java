package io.realm;

import android.content.Context;

import io.realm.internal.RealmProxyMediator;

import java.io.File;

/**
 * Stand-in for Realm's RealmConfiguration: file, schema version and migration of a Realm, with
 * the app's module (DefaultRealmModuleMediator). Members keep the names the code calls them by.
 */
public class RealmConfiguration {

    /** Path of the Realm file; names its in-memory data. */
    public final String path;
    /** The schema mediator. */
    public final RealmProxyMediator schemaMediator;
    final long schemaVersion;
    final RealmMigration migration;

    RealmConfiguration(Builder builder) {
        this.path = new File(builder.directory, builder.fileName).getAbsolutePath();
        this.schemaMediator = new DefaultRealmModuleMediator();
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    public static class Builder {
        private String fileName = "default.realm";
        private RealmMigration migration;
        private final File directory;
        private long schemaVersion;

        /** Files go to the directory of the context given to Realm.init. */
        public Builder() {
            this(BaseRealm.applicationContext);
        }

        Builder(Context context) {
            this.directory = context.getFilesDir();
        }

        public Builder name(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
