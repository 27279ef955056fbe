package auth.service;

/** Stand-in for a phone link request Firebase Auth's service sends to its server (firebase-auth is not served here). */
public final class LinkRequest {
    public final String secret;
    public final String kind;
    public final String phone;
    public final String extra;
    public final String tenant;
    public final String locale;
    public SessionHolder holder;

    public LinkRequest(String secret, String kind, String phone, String extra, String tenant, String locale) {
        this.secret = secret;
        this.kind = kind;
        this.phone = phone;
        this.extra = extra;
        this.tenant = tenant;
        this.locale = locale;
    }
}
