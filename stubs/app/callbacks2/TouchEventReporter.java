package app.callbacks2;

import android.util.Log;
import android.view.View;

import viewevents.TouchHandler;

/**
 * Stand-in for Facebook SDK's codeless event logger (the SDK is not used here; the code names it
 * TouchEventReporter): report(...) logs a touch on a target view inside an anchor view.
 */
public final class TouchEventReporter {
    private TouchEventReporter() {
    }

    public static void report(TouchHandler handler, View anchor, View target) {
        Log.d("TouchEventReporter", "Touch on view " + target.getId() + " in view " + anchor.getId()
                + " for " + handler);
    }
}
