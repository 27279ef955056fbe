package auth.service;

/** Stand-in for Firebase Auth's listener of a reply to a plain string request (firebase-auth is not served here). */
public final class ListenerAdapterD extends ListenerAdapterB {
    public ListenerAdapterD(CallbackWrapper callbackWrapper) {
        super(callbackWrapper, 0);
    }
}
