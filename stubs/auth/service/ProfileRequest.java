package auth.service;

/** Stand-in for a profile request Firebase Auth's service sends to its server (firebase-auth is not served here). */
public final class ProfileRequest {
    public final String identifier;
    public final String secret;
    public final String extra;
    public final String tenant;
    public final String locale;
    public SessionHolder holder;

    public ProfileRequest(String identifier, String secret, String extra, String tenant, String locale) {
        this.identifier = identifier;
        this.secret = secret;
        this.extra = extra;
        this.tenant = tenant;
        this.locale = locale;
    }
}
