/*
 * Reports a finished Firebase task in Logcat: success as a debug line, failure as an error line
 * that carries the task's exception.
 */
package listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of the FCM token write to users/{idContacto}: logs its outcome.
 */
public final class TokenUpdateListener implements OnCompleteListener<Void> {
    /**
     * Holds no state, so this single instance can be passed to any such task.
     */
    public static final TokenUpdateListener INSTANCE = new TokenUpdateListener();

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d("TokenUpdateListener", "updateFCMTokenInDatabase: token saved");
        } else {
            Log.e("TokenUpdateListener", "updateFCMTokenInDatabase: " + task.getException());
        }
    }
}
