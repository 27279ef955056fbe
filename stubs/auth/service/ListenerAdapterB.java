package auth.service;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Firebase Auth's listener of a server reply (firebase-auth is not served here): turns the reply into
 * an answer to the caller. The kind names the answer a success would give; only failures come back here.
 */
public class ListenerAdapterB {
    final CallbackWrapper callbackWrapper;
    final int kind;

    public ListenerAdapterB(CallbackWrapper callbackWrapper, int kind) {
        this.callbackWrapper = callbackWrapper;
        this.kind = kind;
    }

    void onFailure(Status status) {
        callbackWrapper.onFailure(status);
    }
}
