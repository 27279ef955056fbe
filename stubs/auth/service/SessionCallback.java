package auth.service;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Firebase Auth's reply to a session request (firebase-auth is not served here): the reply to the
 * request one caller started goes to that caller and to every caller that joined its session meanwhile.
 */
public final class SessionCallback extends CallbackWrapper {
    private final SessionStore sessions;
    private final CallbackWrapper first;
    private final String key;

    public SessionCallback(SessionStore sessions, CallbackWrapper callbackWrapper, String key) {
        super(callbackWrapper.callbacks, callbackWrapper.origin);
        this.sessions = sessions;
        this.first = callbackWrapper;
        this.key = key;
    }

    @Override
    void onFailure(Status status) {
        for (CallbackWrapper caller : sessions.finish(key, first)) {
            caller.onFailure(status);
        }
    }
}
