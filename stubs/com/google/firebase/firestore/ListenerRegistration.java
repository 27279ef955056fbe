package com.google.firebase.firestore;

/** Stand-in for Cloud Firestore's ListenerRegistration: detaches a snapshot listener. */
public interface ListenerRegistration {
    void remove();
}
