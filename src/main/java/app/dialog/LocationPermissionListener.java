/*
 * Drives the location permission flow for MainActivity. When the permission library asks for a
 * rationale, it shows a blocking dialog whose only button is tied to the pending permission token.
 * When results arrive, it prepares location setup and binds the background location service with
 * the activity's own connection object. One second later it posts a task that asks the bound
 * service for location updates.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.R;
import com.beltario.funapp.utils.BackgroundLocationService;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import app.permission.PermissionTokenClickListener;
import app.location.LocationSetup;
import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionListener implements MultiplePermissionsListener {
    public final MainActivity activity;

    public LocationPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken permissionToken) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(permissionToken, "token");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AlertDialogTheme);
        builder.setTitle(R.string.alert_permision_title);
        builder.setMessage(R.string.alert_permision_location_description_1);
        builder.setPositiveButton(R.string.button_continue, new PermissionTokenClickListener(permissionToken));
        // Because the dialog cannot be cancelled, the continue button that holds the token is the
        // only way out.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        Intrinsics.checkNotNullParameter(report, "report");
        // The report is only null-checked; setup, binding and the delayed task run in this order
        // whatever it contains.
        LocationSetup.prepare(this.activity);
        this.activity.bindService(new Intent(this.activity, BackgroundLocationService.class), this.activity.serviceConnection, Context.BIND_AUTO_CREATE);
        // The task runs one second after binding and does nothing if backgroundLocationService is
        // still null then; Handler() posts to the current thread's looper.
        new Handler().postDelayed(new LocationServiceTask(this.activity, 1), 1000L);
    }
}
