package io.realm.log;

import android.util.Log;

/**
 * Stand-in for Realm's RealmLog: Realm's log, written to the Android log under the tag "REALM".
 */
public final class RealmLog {

    private RealmLog() {
    }

    public static void warn(String message) {
        Log.w("REALM", message);
    }
}
