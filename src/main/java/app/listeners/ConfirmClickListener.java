/*
 * Closes MyGroupConfirmedActivity with a result code when a view is clicked. The mode given at
 * construction picks the outcome, so one class serves both the cancel control and the confirm
 * control.
 */
package app.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.beltario.funapp.views.activity.MyGroupConfirmedActivity;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int mode;
    public final MyGroupConfirmedActivity activity;

    @Override public final void onClick(View view) {
    // Mode 0 returns RESULT_CANCELED; any other mode saves the queue choice and returns
    // RESULT_OK.
    switch (mode) {
        case 0: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            break;
        }
        default: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            SharedPreferences preferences = activity.preferences;
            // The confirm path needs the activity's preferences. A null field throws
            // UninitializedPropertyAccessException, and the activity then stays open.
            if (preferences != null) {
                // The flag is written with apply, which stores it in the background, before the
                // result is set and the activity finishes.
                preferences.edit().putBoolean("isVirtualQueueSelected", true).apply();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mSharedPreferences");
                throw null;
            }
        }
    }
    }

    public ConfirmClickListener(MyGroupConfirmedActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
