package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Cloud Firestore's DocumentReference: one document path in the store. */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return firestore.onMainLooper(this::snapshot);
    }

    /** Changes the given fields of an existing document; fails when there is no such document. */
    public Task<Void> update(Map<String, Object> fields) {
        boolean exists = firestore.store.read(path) != null;
        if (exists) {
            Map<String, Object> stored = new HashMap<>();
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                // Keys stay literal top-level field names; real Firestore reads a dotted key such
                // as "a.b" as field b inside map a.
                stored.put(entry.getKey(), FirebaseFirestore.toStore(entry.getValue()));
            }
            firestore.store.write(path, stored, true);
        }
        return firestore.onMainLooper(() -> {
            if (!exists) {
                throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path);
            }
            return null;
        });
    }

    public ListenerRegistration addSnapshotListener(EventListener<? super DocumentSnapshot> listener) {
        return firestore.listen(path::equals, () -> listener.onEvent(snapshot(), null));
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(path, firestore.store.read(path));
    }
}
