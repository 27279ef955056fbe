package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Predicate;

import parkserver.DocumentStore;

/**
 * Stand-in for Cloud Firestore's FirebaseFirestore (firebase-firestore is not served here and its
 * servers can't be had): the park's database, backed by the park server's DocumentStore. Results
 * and snapshot events are delivered on the main looper, as the real client does.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore(DocumentStore.get());

    final DocumentStore store;

    private FirebaseFirestore(DocumentStore store) {
        this.store = store;
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Runs the work on the main looper and completes the task with its result or its exception. */
    <T> Task<T> onMainLooper(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /**
     * Tells the listener at once and again after every change to a path the filter accepts, each
     * time on the main looper.
     */
    ListenerRegistration listen(Predicate<String> concerns, Runnable tell) {
        new Handler(Looper.getMainLooper()).post(tell);
        Consumer<String> storeListener = path -> {
            if (path.isEmpty() || concerns.test(path)) {
                new Handler(Looper.getMainLooper()).post(tell);
            }
        };
        store.addListener(storeListener);
        return () -> store.removeListener(storeListener);
    }

    /** A stored value as Firestore hands it out: dates as Timestamp, integers as Long. */
    static Object fromStore(Object value) {
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), fromStore(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(fromStore(item));
            }
            return list;
        }
        return value;
    }

    /** A value the app writes or queries with, as the store keeps it: dates as java.util.Date. */
    static Object toStore(Object value) {
        if (value instanceof Timestamp) {
            return ((Timestamp) value).toDate();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toStore(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toStore(item));
            }
            return list;
        }
        return value;
    }
}
