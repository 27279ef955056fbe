package app.callbacks;

import android.widget.TextView;

import java.util.Map;

/**
 * Puts a label of a Firestore document's labels map (labelsStrings) on screen, for MultiCallback
 * types 5 and 7.
 */
public final class LabelTexts {
    private LabelTexts() {
    }

    /** Shows the map's value for the key as the view's text. */
    public static void setLabel(Map<?, ?> labels, String key, TextView view) {
        view.setText(String.valueOf(labels.get(key)));
    }
}
