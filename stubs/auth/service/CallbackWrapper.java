package auth.service;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Firebase Auth's wrapper of a caller's callbacks (firebase-auth is not served here): answers the caller
 * when it sent callbacks, and logs under the service's tag when the caller has gone away.
 */
public class CallbackWrapper {
    final AuthCallbacks callbacks;
    final String origin;

    public CallbackWrapper(AuthCallbacks callbacks, String origin) {
        this.callbacks = callbacks;
        this.origin = origin;
    }

    void onFailure(Status status) {
        if (callbacks == null) {
            return;
        }
        try {
            callbacks.onFailure(status);
        } catch (RemoteException e) {
            Log.w(origin, "The caller of the auth service has gone away", e);
        }
    }
}
