package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's AuthCredential: an identity provider's token, which Firebase Auth
 * verifies with that provider when signing in.
 */
public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
