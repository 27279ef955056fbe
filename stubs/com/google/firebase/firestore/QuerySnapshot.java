package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Cloud Firestore's QuerySnapshot: the documents a query matched at one moment. */
public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }
}
