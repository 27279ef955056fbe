package n4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for datatransport's event store (SQLite in the library, not served here; in memory here),
 * known to the code only by this minified name. It keeps the events waiting per transport context and
 * the counts of events dropped per log source and reason.
 */
public final class d_2 {
    private final Map<g4.r_2, List<Object>> pending = new LinkedHashMap<>();
    private final Map<String, Integer> dropped = new HashMap<>();

    /** Stores one event to wait for upload under its context (test hook: the library's persist). */
    public synchronized void persist(g4.r_2 context, Object event) {
        List<Object> events = pending.get(context);
        if (events == null) {
            events = new ArrayList<>();
            pending.put(context, events);
        }
        events.add(event);
    }

    /** The contexts that have events waiting. */
    public synchronized Iterable<g4.r_2> c0() {
        List<g4.r_2> contexts = new ArrayList<>();
        for (Map.Entry<g4.r_2, List<Object>> entry : pending.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                contexts.add(entry.getKey());
            }
        }
        return contexts;
    }

    /** The events waiting for one context (a copy). */
    public synchronized List<Object> pendingFor(g4.r_2 context) {
        List<Object> events = pending.get(context);
        return events == null ? new ArrayList<>() : new ArrayList<>(events);
    }

    /** Records the given events as sent: they stop waiting. */
    public synchronized void p(Iterable<?> sent) {
        for (Object event : sent) {
            for (List<Object> events : pending.values()) {
                events.remove(event);
            }
        }
    }

    /** Cleans up: drops every waiting event and answers how many there were. */
    public synchronized Object o() {
        int count = 0;
        for (List<Object> events : pending.values()) {
            count += events.size();
        }
        pending.clear();
        return count;
    }

    /** Adds count dropped events for a log source and reason. */
    public synchronized void a(int count, j4.c_2.a_2 reason, String logSource) {
        String key = logSource + "/" + reason;
        Integer before = dropped.get(key);
        dropped.put(key, (before == null ? 0 : before) + count);
    }

    /** The dropped counts so far, by "logSource/reason" (a copy). */
    public synchronized Map<String, Integer> droppedCounts() {
        return new HashMap<>(dropped);
    }

    /** Resets the dropped counts. */
    public synchronized void c() {
        dropped.clear();
    }
}
