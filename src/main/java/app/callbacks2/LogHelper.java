/*
 * Appends value and then suffix to the caller's builder, and logs the combined text as a warning
 * under tag.
 */
package app.callbacks2;

import android.util.Log;

public final class LogHelper {
    public static void logWarn(StringBuilder builder, int value, String suffix, String tag) {
        builder.append(value);
        builder.append(suffix);
        Log.w(tag, builder.toString());
    }
}
