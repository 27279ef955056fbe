/*
 * Handles the two buttons of the virtual queue confirmation screen, chosen by action at
 * construction. One finishes the activity, and the other passes its current tickets list to
 * submitSelectedMembers.
 */
package app.listeners;

import android.view.View;

import com.beltario.funapp.views.activity.VirtualQueueUserConfirmationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class QueueClickListener implements View.OnClickListener {
    // 0: close the screen, otherwise submit the selected members
    public final int action;
    public final VirtualQueueUserConfirmationActivity activity;

    public QueueClickListener(VirtualQueueUserConfirmationActivity confirmationActivity, int action) {
        this.action = action;
        this.activity = confirmationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // finish() returns to whichever screen launched this one, and nothing is
                // submitted.
                activity.finish();
                return;
            }
            default: {
                VirtualQueueUserConfirmationActivity confirmationActivity = this.activity;
                Intrinsics.checkNotNullParameter(confirmationActivity, "this$0");
                // The whole list is passed, and submitSelectedMembers decides which members count
                // as selected.
                confirmationActivity.submitSelectedMembers(confirmationActivity.tickets);
                return;
            }
        }
    }
}
