package auth.service;

/** Stand-in for a credential request Firebase Auth's service sends to its server (firebase-auth is not served here). */
public final class CredentialRequest {
    public final String identifier;
    public final String secret;
    public final String extra;
    public final int kind;

    public CredentialRequest(String identifier, String secret) {
        this(identifier, secret, null, 0);
    }

    public CredentialRequest(String identifier, String secret, String extra, int kind) {
        this.identifier = identifier;
        this.secret = secret;
        this.extra = extra;
        this.kind = kind;
    }
}
