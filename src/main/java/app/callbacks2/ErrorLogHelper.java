/*
 * Appends value to builder, then logs the builder's full text as an error under tag.
 */
package app.callbacks2;

import android.util.Log;

public final class ErrorLogHelper {
    public static void logError(StringBuilder builder, boolean value, String tag) {
        builder.append(value);
        Log.e(tag, builder.toString());
    }
}
