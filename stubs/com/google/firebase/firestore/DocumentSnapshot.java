package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore's DocumentSnapshot: one document's fields at one moment, handed out
 * as Firestore does (dates as Timestamp, integers as Long, maps as HashMap).
 */
public class DocumentSnapshot {
    private final String path;
    /** The stored fields, or null when the document does not exist. */
    final Map<String, Object> fields;

    DocumentSnapshot(String path, Map<String, Object> fields) {
        this.path = path;
        this.fields = fields;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public boolean exists() {
        return fields != null;
    }

    public Map<String, Object> getData() {
        if (fields == null) {
            return null;
        }
        Map<String, Object> data = new HashMap<>();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            data.put(entry.getKey(), FirebaseFirestore.fromStore(entry.getValue()));
        }
        return data;
    }

    public Object get(String field) {
        return fields == null ? null : FirebaseFirestore.fromStore(fields.get(field));
    }

    public <T> T get(String field, Class<T> valueType) {
        return typed(field, valueType);
    }

    public Boolean getBoolean(String field) {
        return typed(field, Boolean.class);
    }

    public Long getLong(String field) {
        Number number = typed(field, Number.class);
        return number == null ? null : number.longValue();
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    private <T> T typed(String field, Class<T> valueType) {
        Object value = get(field);
        if (value != null && !valueType.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + valueType.getName());
        }
        return valueType.cast(value);
    }
}
