package helpers;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the search screens' analytics events, without parameters, on FirebaseAnalytics.
 */
public final class AnalyticsTracker {
    public final FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker(Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void logEvent(String name) {
        firebaseAnalytics.logEvent(name, null);
    }
}
