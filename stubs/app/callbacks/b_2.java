package app.callbacks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a model of Facebook SDK's on-device ML (the SDK is not used here), known to the code
 * only by this minified name. n renames tensors read from a model file (a name mapped to null drops
 * the model); it is empty here, so tensors keep their names. A model holds its named weights.
 */
public final class b_2 {
    public static final Map<String, String> n = new HashMap<>();

    private final Map<String, a_2> weights;

    /** The second argument is not used. A missing tensor (null value) is refused. */
    public b_2(Map<String, a_2> weights, Object unused) {
        for (Map.Entry<String, a_2> entry : weights.entrySet()) {
            if (entry.getValue() == null) {
                throw new IllegalArgumentException("No tensor for " + entry.getKey());
            }
        }
        this.weights = Collections.unmodifiableMap(new HashMap<>(weights));
    }
}
