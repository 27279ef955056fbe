package app.permission;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

/**
 * The rationale dialog's button: Dexter goes on with the held permission request.
 */
public final class PermissionTokenClickListener implements DialogInterface.OnClickListener {
    public final PermissionToken token;

    public PermissionTokenClickListener(PermissionToken token) {
        this.token = token;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        token.continuePermissionRequest();
    }
}
