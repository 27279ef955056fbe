/*
 * Handles a dialog button for any Activity. Mode 0 opens the system app-details settings page for
 * this app's package, and any other mode closes the activity.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class ScanCameraDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Activity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    switch (mode) {
        case 0: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // Uri.fromParts with the "package" scheme and getPackageName points at this app's own
            // details page. The fragment part is null.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
            // The settings screen starts in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return;
        }
        default: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // The caller sees a cancel.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
    }

    public ScanCameraDialogListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
