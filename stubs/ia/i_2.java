package ia;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for FirebaseMessaging's broadcast receiver (library internal, known to the code only by
 * this minified name): a(intent) finishes handling a received intent once its processing task is done.
 */
public class i_2 {
    public void a(Intent intent) {
        Log.d("FirebaseMessaging", "Finished handling " + intent.getAction());
    }
}
