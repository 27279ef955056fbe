package io.realm.internal.android;

import android.os.Looper;

/**
 * Stand-in for Realm's AndroidCapabilities: what the current thread allows.
 */
public class AndroidCapabilities {

    /** Change notifications need a thread with a Looper. */
    public void checkCanDeliverNotification(String exceptionMessage) {
        if (Looper.myLooper() == null) {
            throw new IllegalStateException(exceptionMessage);
        }
    }
}
