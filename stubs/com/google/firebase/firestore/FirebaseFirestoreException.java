package com.google.firebase.firestore;

/** Stand-in for Cloud Firestore's FirebaseFirestoreException: a failed read or write. */
public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
