package com.google.firebase.auth;

/** Stand-in for Firebase Auth's FacebookAuthProvider: makes a credential of a Facebook access token. */
public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken);
    }
}
