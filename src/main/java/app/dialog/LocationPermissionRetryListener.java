/*
 * Carries on after a multi-permission request made through the Dexter library. A permission that
 * is permanently denied blocks location setup and shows a dialog that cannot be dismissed; any
 * other outcome goes straight on to setup. Setup prepares location on the hosting MainActivity,
 * binds BackgroundLocationService through the activity's serviceConnection, and runs a
 * LocationServiceTask one second later.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import app.location.LocationSetup;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.R;
import com.beltario.funapp.utils.BackgroundLocationService;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionRetryListener implements MultiplePermissionsListener {
    public final MainActivity activity;

    public LocationPermissionRetryListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Continues the request at once without showing any rationale of its own; the null checks
     * throw NullPointerException on a null argument.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken permissionToken) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(permissionToken, "token");
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        Intrinsics.checkNotNullParameter(report, "report");
        Log.d(this.activity.TAG, "areAllPermissionsGranted: " + report.areAllPermissionsGranted());
        // Outcomes with some permissions denied, but none permanently, still fall through to the
        // setup path below.
        if (report.isAnyPermissionPermanentlyDenied()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AlertDialogTheme);
            builder.setTitle(R.string.alert_permision_title);
            builder.setMessage(R.string.alert_permision_location_description_3);
            builder.setPositiveButton(R.string.button_continue, new MainDialogClickListener(this.activity, 4));
            // The dialog cannot be closed with back or an outside tap, so the continue button,
            // handled by MainDialogClickListener, is the only way out.
            builder.setCancelable(false);
            builder.show();
            return;
        }
        LocationSetup.prepare(this.activity);

        // BIND_AUTO_CREATE creates the service if it is not already running, so the bind alone is
        // enough to start it.
        this.activity.bindService(new Intent(this.activity, BackgroundLocationService.class), this.activity.serviceConnection, Context.BIND_AUTO_CREATE);
        // The Handler is tied to the calling thread's looper, so the task runs on that thread
        // about 1000 ms after the bind is requested.
        new Handler().postDelayed(new LocationServiceTask(this.activity, 2), 1000);

    }
}
