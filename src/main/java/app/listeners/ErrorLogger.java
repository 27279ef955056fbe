/*
 * Writes a Firestore error to the Android error log under the caller's tag, with the exception's
 * text appended right after the message.
 */
package app.listeners;

import android.util.Log;

import com.google.firebase.firestore.FirebaseFirestoreException;

public final class ErrorLogger {
    public static void logError(String message, FirebaseFirestoreException exception, String tag) {
        Log.e(tag, message + exception);
    }
}
