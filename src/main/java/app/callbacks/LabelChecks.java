package app.callbacks;

import java.util.Map;

/**
 * Checks on the labels map of a Firestore document (labelsStrings), as MultiCallback types 5 and 7
 * read it.
 */
public final class LabelChecks {
    private LabelChecks() {
    }

    /** True when the map has no value for the key (missing or null), so there is no label to show. */
    public static boolean isAbsent(Map<?, ?> labels, String key) {
        return labels.get(key) == null;
    }
}
