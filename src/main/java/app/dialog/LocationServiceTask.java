/*
 * Asks MainActivity's background location service to start location updates. Every index value (0,
 * 1 or any other) runs the same steps: read the activity's backgroundLocationService field and
 * call requestLocationUpdates on it. The field is read when the task runs, not when it is built,
 * so a service set in between is picked up.
 */
package app.dialog;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.utils.BackgroundLocationService;
import kotlin.jvm.internal.Intrinsics;

public final class LocationServiceTask implements Runnable {
    /**
     * Picks a switch branch; all branches do the same work, so any int is accepted.
     */
    public final int index;
    public final MainActivity activity;

    public LocationServiceTask(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                MainActivity mainActivity = this.activity;
                // Throws a Kotlin null-check error at once if the task was built with a null
                // activity.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                BackgroundLocationService backgroundLocationService = mainActivity.backgroundLocationService;
                // A null service makes the run a no-op rather than an error, and the run does not
                // retry.
                if (backgroundLocationService != null) {
                    backgroundLocationService.requestLocationUpdates();
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                BackgroundLocationService backgroundLocationService2 = mainActivity2.backgroundLocationService;
                if (backgroundLocationService2 != null) {
                    backgroundLocationService2.requestLocationUpdates();
                    return;
                }
                return;
            default:
                MainActivity mainActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                BackgroundLocationService backgroundLocationService3 = mainActivity3.backgroundLocationService;
                if (backgroundLocationService3 != null) {
                    backgroundLocationService3.requestLocationUpdates();
                    return;
                }
                return;
        }
    }
}
