package auth.service;

/** Stand-in for an e-mail request Firebase Auth's service sends to its server (firebase-auth is not served here). */
public final class EmailRequest {
    public final String secret;
    public final String identifier;
    public final String emailSecret;
    public final String extra;

    public EmailRequest(String secret, String identifier, String emailSecret, String extra) {
        this.secret = secret;
        this.identifier = identifier;
        this.emailSecret = emailSecret;
        this.extra = extra;
    }
}
