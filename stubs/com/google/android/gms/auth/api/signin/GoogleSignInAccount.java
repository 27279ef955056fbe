package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Sign-In's GoogleSignInAccount: a Google account as a sign-in hands it to the
 * app, with the ID token and e-mail the sign-in asked for.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String idToken;

    /** A Google account with its id and e-mail, as the caller of the stand-in gives it. */
    public GoogleSignInAccount(String id, String email) {
        this(id, email, null);
    }

    GoogleSignInAccount(String id, String email, String idToken) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
