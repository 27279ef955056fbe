package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for Cloud Firestore's Query: the documents directly inside one collection that pass
 * every filter, ordered by the orderBy fields (documents without such a field are left out, as in
 * Firestore), then by document id.
 */
public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Predicate<Map<String, Object>>> filters;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Predicate<Map<String, Object>>> filters,
                  List<String> orderFields, List<Direction> orderDirections) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
    }

    public Query whereEqualTo(String field, Object value) {
        // A null value matches nothing here, since compare gives null for two nulls; real
        // Firestore matches documents whose field holds null.
        return where(field, value, order -> order == 0);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, value, order -> order > 0);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, value, order -> order >= 0);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, value, order -> order < 0);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> directions = new ArrayList<>(orderDirections);
        fields.add(field);
        directions.add(direction);
        return new Query(firestore, collectionPath, filters, fields, directions);
    }

    public Task<QuerySnapshot> get() {
        return firestore.onMainLooper(this::snapshot);
    }

    public ListenerRegistration addSnapshotListener(EventListener<? super QuerySnapshot> listener) {
        return firestore.listen(path -> path.startsWith(collectionPath + "/")
                        && path.indexOf('/', collectionPath.length() + 1) < 0,
                () -> listener.onEvent(snapshot(), null));
    }

    /**
     * Unlike real Firestore, an inequality filter adds no implicit ordering by its field, so
     * results keep document-id order unless orderBy is called.
     */
    private Query where(String field, Object value, Predicate<Integer> accepts) {
        Object wanted = FirebaseFirestore.toStore(value);
        List<Predicate<Map<String, Object>>> more = new ArrayList<>(filters);
        more.add(fields -> {
            Integer order = compare(fields.get(field), wanted);
            return order != null && accepts.test(order);
        });
        return new Query(firestore, collectionPath, more, orderFields, orderDirections);
    }

    QuerySnapshot snapshot() {
        List<DocumentSnapshot> matches = new ArrayList<>();
        for (String path : firestore.store.children(collectionPath)) {
            Map<String, Object> fields = firestore.store.read(path);
            if (fields == null || !passes(fields)) {
                continue;
            }
            matches.add(new DocumentSnapshot(path, fields));
        }
        Comparator<DocumentSnapshot> ordering = null;
        for (int i = 0; i < orderFields.size(); i++) {
            String field = orderFields.get(i);
            Comparator<DocumentSnapshot> byField = (a, b) -> {
                // Values of different kinds tie here; real Firestore orders mixed types by a fixed
                // type order, such as numbers before strings.
                Integer order = compare(a.fields.get(field), b.fields.get(field));
                return order == null ? 0 : order;
            };
            if (orderDirections.get(i) == Direction.DESCENDING) {
                byField = byField.reversed();
            }
            ordering = ordering == null ? byField : ordering.thenComparing(byField);
        }
        Comparator<DocumentSnapshot> byId = Comparator.comparing(DocumentSnapshot::getId);
        // The id tie-break is always ascending; real Firestore breaks ties by document key in the
        // direction of the last orderBy.
        Collections.sort(matches, ordering == null ? byId : ordering.thenComparing(byId));
        return new QuerySnapshot(matches);
    }

    private boolean passes(Map<String, Object> fields) {
        for (String field : orderFields) {
            if (fields.get(field) == null) {
                return false;
            }
        }
        for (Predicate<Map<String, Object>> filter : filters) {
            if (!filter.test(fields)) {
                return false;
            }
        }
        return true;
    }

    /** Orders two stored values of the same kind; null when they can't be compared. */
    private static Integer compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            boolean integral = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
            return integral ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        return a != null && a.equals(b) ? 0 : null;
    }
}
