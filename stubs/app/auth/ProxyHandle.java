package app.auth;

/**
 * Stand-in for the auth proxy API handle of Play services' auth library (play-services-auth is not
 * served here). Its small API handles were merged into one class told apart by a kind number;
 * ProxyApi makes the one of kind 3.
 */
public final class ProxyHandle {
    public final int kind;

    public ProxyHandle(int kind) {
        this.kind = kind;
    }
}
