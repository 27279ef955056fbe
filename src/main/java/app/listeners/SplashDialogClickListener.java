/*
 * Handles a splash screen dialog button chosen by a constructor index: index 1 calls
 * fetchLocationPoints on the activity, and every other index finishes it. The which argument is
 * ignored, so each dialog button needs its own instance.
 */
package app.listeners;

import android.content.DialogInterface;

import com.beltario.funapp.views.activity.SplashScreenActivity;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {

    public final int index;
    public final SplashScreenActivity activity;

    /*CONSTRUCTOR*/
    public SplashDialogClickListener(SplashScreenActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.fetchLocationPoints();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
