package auth.service;

/**
 * Stand-in for Firebase Auth's listener of a token exchange that then sends a request with the fresh token: a
 * secret, an e-mail request or provider details (firebase-auth is not served here).
 */
public final class ListenerAdapterC extends ListenerAdapterA {
    final Object request;

    public ListenerAdapterC(AuthRegistry registry, String secret, CallbackWrapper callbackWrapper, int kind) {
        super(registry, callbackWrapper, kind);
        this.request = secret;
    }

    public ListenerAdapterC(AuthRegistry registry, Object request, CallbackWrapper callbackWrapper) {
        super(registry, callbackWrapper, 0);
        this.request = request;
    }
}
