package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore's EventListener: told of each snapshot, or of the error that ended
 * the listening.
 */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
