package auth.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Auth's store of pending sessions (firebase-auth is not served here): one request at a time
 * per key; callers for a pending key join it, and a forced call replaces it (the replaced request's callers still
 * get its reply). It also keeps the start time of the sessions asked to persist.
 */
public final class SessionStore {
    private final Map<String, CallbackWrapper> pending = new HashMap<>();
    private final Map<CallbackWrapper, List<CallbackWrapper>> callers = new HashMap<>();
    private final Map<String, Long> persisted = new HashMap<>();

    public synchronized boolean isPending(String key) {
        return pending.containsKey(key);
    }

    public synchronized void reset(String key) {
        pending.remove(key);
        persisted.remove(key);
    }

    public synchronized void addCallback(CallbackWrapper callbackWrapper, String key) {
        callers.get(pending.get(key)).add(callbackWrapper);
    }

    /** The persisted sessions, key to start time. */
    public synchronized Map<String, Long> snapshot() {
        return new HashMap<>(persisted);
    }

    public synchronized void start(String key, CallbackWrapper callbackWrapper, long timestamp, boolean persist) {
        pending.put(key, callbackWrapper);
        callers.put(callbackWrapper, new ArrayList<>(List.of(callbackWrapper)));
        if (persist) {
            persisted.put(key, timestamp);
        } else {
            persisted.remove(key);
        }
    }

    /** Ends the session the given caller started and hands back its callers. */
    synchronized List<CallbackWrapper> finish(String key, CallbackWrapper first) {
        if (pending.remove(key, first)) {
            persisted.remove(key);
        }
        return callers.remove(first);
    }
}
