package auth.service;

import java.util.Objects;

/**
 * Stand-in for Firebase Auth's service implementation (firebase-auth is not served here, and its servers can't be
 * had): the sign-in service the stub runs against. It keeps the pending sessions, sends each request through its
 * registry to the server stand-in, and answers the caller's callbacks with the server's reply (a network error).
 */
public final class FirebaseAuthServiceImpl extends AuthServiceStub {
    /** The tag the callbacks of this service log under. */
    public static final String clientOrigin = "FirebaseAuthService";

    public final AuthRegistry registry = new AuthRegistry();
    public final SessionStore sessions = new SessionStore();

    /** A session request carries the persisted sessions when it asks to persist and says when it began. */
    public static boolean needsSessionHolder(long timestamp, boolean persist) {
        return persist && timestamp > 0;
    }

    public void handleRequest129(Request129 request129, AuthCallbacks callbacks) {
        send(request129, callbacks);
    }

    public void handleRequest124(Request124 request124, AuthCallbacks callbacks) {
        send(request124, callbacks);
    }

    public void handleRequest123(Request123 request123, AuthCallbacks callbacks) {
        send(request123, callbacks);
    }

    public void handleRequest116(Request116 request116, AuthCallbacks callbacks) {
        send(request116, callbacks);
    }

    public void handleRequest112(Request112 request112, AuthCallbacks callbacks) {
        send(request112, callbacks);
    }

    public void handleRequest111(Request111 request111, AuthCallbacks callbacks) {
        send(request111, callbacks);
    }

    public void handleRequest108(Request108 request108, AuthCallbacks callbacks) {
        send(request108, callbacks);
    }

    public void handleRequest103(Request103 request103, AuthCallbacks callbacks) {
        send(request103, callbacks);
    }

    public void handleRequest101(Request101 request101, AuthCallbacks callbacks) {
        send(request101, callbacks);
    }

    private void send(Object request, AuthCallbacks callbacks) {
        Objects.requireNonNull(request, "null reference");
        Objects.requireNonNull(callbacks, "null reference");
        registry.remote.send(request, new ListenerAdapterB(new CallbackWrapper(callbacks, clientOrigin), 0));
    }
}
