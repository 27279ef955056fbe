package listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Leaves the screen it is attached to. On the first-run tutorial (a dialog) it closes the dialog
 * and records in the preferences (file named after the package) that the tutorial was seen, so the
 * welcome screen does not show it again; on an activity's toolbar it closes the activity.
 */
public final class GoHomeClickListener implements View.OnClickListener {
    public final DialogFragment tutorial;
    public final Activity activity;

    public GoHomeClickListener(DialogFragment tutorial) {
        this.tutorial = tutorial;
        this.activity = null;
    }

    public GoHomeClickListener(Activity activity) {
        this.tutorial = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (tutorial != null) {
            Context context = tutorial.requireContext();
            context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                    .edit().putBoolean("isTutorialActive", false).apply();
            tutorial.dismiss();
        } else {
            activity.finish();
        }
    }
}
