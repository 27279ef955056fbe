package parkserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the park's Firestore database (the real one can't be had here): the documents that the
 * park server and its back office write and the app reads, kept in memory by path
 * ("collection/doc" or "collection/doc/sub/doc"). The park server stand-in fills it from its data file
 * and writes to it; the Firestore stand-in reads it and is told of every change. Dates are kept as
 * java.util.Date.
 */
public final class DocumentStore {
    private static final DocumentStore INSTANCE = new DocumentStore();

    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final List<Consumer<String>> listeners = new CopyOnWriteArrayList<>();

    public static DocumentStore get() {
        return INSTANCE;
    }

    /** A copy of the document's fields, or null when there is no such document. */
    public synchronized Map<String, Object> read(String path) {
        Map<String, Object> doc = documents.get(path);
        return doc == null ? null : new LinkedHashMap<>(doc);
    }

    /** Writes a document: replaces it, or with merge adds the given fields to the ones it has. */
    public void write(String path, Map<String, Object> fields, boolean merge) {
        synchronized (this) {
            Map<String, Object> doc = merge ? documents.get(path) : null;
            if (doc == null) {
                doc = new LinkedHashMap<>();
                documents.put(path, doc);
            }
            doc.putAll(fields);
        }
        changed(path);
    }

    public void delete(String path) {
        boolean removed;
        synchronized (this) {
            removed = documents.remove(path) != null;
        }
        if (removed) {
            changed(path);
        }
    }

    /** Paths of the documents directly inside a collection, in the order they were first written. */
    public synchronized List<String> children(String collectionPath) {
        List<String> paths = new ArrayList<>();
        String prefix = collectionPath + "/";
        for (String path : documents.keySet()) {
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                paths.add(path);
            }
        }
        return paths;
    }

    /** Removes every document (a test starts from the data file again). */
    public void clear() {
        synchronized (this) {
            documents.clear();
        }
        changed("");
    }

    /** The listener receives the path of each document written or deleted. */
    public void addListener(Consumer<String> listener) {
        listeners.add(listener);
    }

    public void removeListener(Consumer<String> listener) {
        listeners.remove(listener);
    }

    private void changed(String path) {
        for (Consumer<String> listener : listeners) {
            listener.accept(path);
        }
    }
}
