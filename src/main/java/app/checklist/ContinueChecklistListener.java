package app.checklist;

import android.content.DialogInterface;

import com.beltario.funapp.views.activity.MyGroupChecklistActivity;

/**
 * "Continue" on the warning that some members are not validated yet: the group is confirmed with
 * the validated (enabled) members only.
 */
public final class ContinueChecklistListener implements DialogInterface.OnClickListener {
    public final MyGroupChecklistActivity activity;

    public ContinueChecklistListener(MyGroupChecklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.saveEnabledTickets(activity.tickets);
    }
}
