package k4;

import android.util.Log;

/**
 * Stand-in for datatransport's logging helper (not served here), known to the code only by this
 * minified name: formatted debug/info lines and error lines on the Android log.
 */
public final class a_2 {
    private a_2() {
    }

    /** Debug line: format with one argument. */
    public static void a(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    /** Error line with its cause. */
    public static void c(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /** Info line: format with one argument. */
    public static void e(String tag, String format, Object arg) {
        Log.i(tag, String.format(format, arg));
    }
}
