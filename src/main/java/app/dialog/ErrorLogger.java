/*
 * Logs the message and the error text at error level under the given tag, joined with no
 * separator.
 */
package app.dialog;

import android.util.Log;

import kotlin.UninitializedPropertyAccessException;

public final class ErrorLogger {
    public static void log(String message, UninitializedPropertyAccessException error, String tag) {
        Log.e(tag, message + error);
    }
}
