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
    public final String c;
    /** The schema mediator. */
    public final RealmProxyMediator j;
    final long schemaVersion;
    final RealmMigration migration;

    RealmConfiguration(Builder builder) {
        this.c = new File(builder.directory, builder.b).getAbsolutePath();
        this.j = new DefaultRealmModuleMediator();
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.d;
    }

    public static class Builder {
        /** File name. */
        public String b = "default.realm";
        /** Migration. */
        public RealmMigration d;
        private final File directory;
        private long schemaVersion;

        public Builder(Context context) {
            this.directory = context.getFilesDir();
        }

        /** schemaVersion */
        public Builder b(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** build */
        public RealmConfiguration a() {
            return new RealmConfiguration(this);
        }
    }
}
