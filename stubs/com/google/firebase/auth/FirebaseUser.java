package com.google.firebase.auth;

/** Stand-in for Firebase Auth's FirebaseUser: a signed-in user's id and e-mail (null when anonymous). */
public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
