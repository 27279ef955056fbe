package app.callbacks2;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Facebook SDK's codeless event session tracker (the SDK is not used here; the code
 * names it Tracker): track(appId) starts tracking a session for an app; the ids tracked are kept.
 */
public final class Tracker {
    public static final Tracker instance = new Tracker();

    private final List<String> tracked = new ArrayList<>();

    private Tracker() {
    }

    /** The app ids tracked so far (test hook). */
    public synchronized List<String> tracked() {
        return new ArrayList<>(tracked);
    }

    public static void track(String appId) {
        synchronized (instance) {
            instance.tracked.add(appId);
        }
        Log.d("Tracker", "Tracking codeless session for " + appId);
    }
}
