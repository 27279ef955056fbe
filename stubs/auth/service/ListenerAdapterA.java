package auth.service;

/**
 * Stand-in for Firebase Auth's listener of a reply after which the service goes on with a next request through
 * its registry (firebase-auth is not served here).
 */
public class ListenerAdapterA extends ListenerAdapterB {
    final AuthRegistry registry;

    public ListenerAdapterA(AuthRegistry registry, CallbackWrapper callbackWrapper, int kind) {
        super(callbackWrapper, kind);
        this.registry = registry;
    }
}
