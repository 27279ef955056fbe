package token;

/** Stand-in for a token request Firebase Auth's service sends to its server (firebase-auth is not served here). */
public final class TokenRequest {
    public String target;
    public String extra;
}
