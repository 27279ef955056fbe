package com.google.firebase.firestore;

/** Stand-in for Cloud Firestore's CollectionReference: a collection path, queried as a whole. */
public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath + "/" + documentPath);
    }
}
