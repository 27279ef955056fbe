package ia;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for FirebaseMessaging's request deduplicator (library internal, known to the code only by
 * this minified name): b holds the requests in flight by key, guarded by this object.
 */
public final class x_2 {
    public final Map<String, Object> b = new HashMap<>();
}
