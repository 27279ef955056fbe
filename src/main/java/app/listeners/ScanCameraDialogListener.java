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
    // Mode 0 opens this app's system details screen; any other mode finishes with result 0.
    switch (mode) {
        case 0: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
            // 268435456 is FLAG_ACTIVITY_NEW_TASK (0x10000000), so the settings screen starts in
            // its own task.
            intent.addFlags(268435456);
            activity.startActivity(intent);
            return;
        }
        default: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // Result 0 is RESULT_CANCELED, so the caller sees a cancel.
            activity.setResult(0);
            activity.finish();
        }
    }
    }

    public ScanCameraDialogListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
