package app.listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import com.beltario.funapp.views.activity.MyGroupChecklistActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * The group query of the checklist screen failed: the failure is logged and the screen shows its
 * "not available" state instead of staying on the loading one.
 */
public final class LoadFailureListener implements OnFailureListener {
    public final MyGroupChecklistActivity activity;

    /**
     * The int argument is ignored.
     */
    public LoadFailureListener(MyGroupChecklistActivity activity, int i) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.e("Err", "We can't load the group of the user. Sorry: " + e);
        activity.showNotAvailable();
    }
}
