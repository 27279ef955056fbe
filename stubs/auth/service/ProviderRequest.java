package auth.service;

/** Stand-in for a provider request Firebase Auth's service sends to its server (firebase-auth is not served here). */
public final class ProviderRequest {
    public final String identifier;
    public final String secret;
    public final int kind;

    public ProviderRequest(String identifier, String secret, int kind) {
        this.identifier = identifier;
        this.secret = secret;
        this.kind = kind;
    }
}
