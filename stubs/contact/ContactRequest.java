package contact;

/** Stand-in for a contact request Firebase Auth's service sends to its server (firebase-auth is not served here). */
public final class ContactRequest {
    public final String secret;
    public final String identifier;
    public final String emailSecret;

    public ContactRequest(String secret, String identifier, String emailSecret) {
        this.secret = secret;
        this.identifier = identifier;
        this.emailSecret = emailSecret;
    }
}
