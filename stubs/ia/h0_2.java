package ia;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for FirebaseMessaging's wake-lock holder (library internal, known to the code only by this
 * minified name): b(intent) marks the delivery of a wakeful intent complete. No wake lock is held
 * here, so completing only logs it.
 */
public final class h0_2 {
    private h0_2() {
    }

    public static void b(Intent intent) {
        Log.d("FirebaseMessaging", "Completed wakeful intent " + intent.getAction());
    }
}
