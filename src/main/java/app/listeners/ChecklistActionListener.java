/*
 * Handles the checklist screen's buttons, one instance per button, with the action fixed at
 * construction choosing the branch. Every branch reads or writes state owned by
 * MyGroupChecklistActivity: its launchIntent, its tickets list, or the visitor flow. The send
 * branch only chooses between a snackbar, a confirmation dialog and saving. The save itself and
 * the continue path belong to the activity and to ContinueChecklistListener.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.R;
import com.beltario.funapp.models.TicketModel;
import com.beltario.funapp.views.activity.MyGroupChecklistActivity;

import java.util.ArrayList;

import app.checklist.ContinueChecklistListener;
import app.dialog.ConfirmDialogClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class ChecklistActionListener implements View.OnClickListener {
    // 0: go back to the main screen, 1: add a visitor, otherwise send the checked tickets
    public final int action;
    public final MyGroupChecklistActivity activity;

    public ChecklistActionListener(MyGroupChecklistActivity checklistActivity, int action) {
        this.action = action;
        this.activity = checklistActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MyGroupChecklistActivity checklistActivity = this.activity;
                Intrinsics.checkNotNullParameter(checklistActivity, "this$0");
                (checklistActivity.launchIntent = new Intent(checklistActivity.getApplicationContext(), MainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The intent for MainActivity was just stored on the activity's launchIntent
                // field. These checks throw UninitializedPropertyAccessException if the field
                // reads back null. Clear-top removes the activities above an existing MainActivity
                // in the task.
                Intent intent = checklistActivity.launchIntent;
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Intent startIntent = checklistActivity.launchIntent;
                    if (startIntent != null) {
                        checklistActivity.startActivity(startIntent);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mIntent");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mIntent");
                throw null;
            }
            case 1: {
                MyGroupChecklistActivity checklistActivity = this.activity;
                Intrinsics.checkNotNullParameter(checklistActivity, "this$0");
                checklistActivity.addVisitor();
                return;
            }
            default: {
                MyGroupChecklistActivity checklistActivity = this.activity;
                Intrinsics.checkNotNullParameter(checklistActivity, "this$0");
                ArrayList<TicketModel> tickets = checklistActivity.tickets;
                try {
                    // An empty list means nothing can be sent, so the user only sees a snackbar
                    // and nothing is saved or confirmed.
                    if (tickets.isEmpty()) {
                        String message = checklistActivity.getResources().getString(R.string.there_are_no_validated_tickets);
                        Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.st…are_no_validated_tickets)");
                        checklistActivity.showSnackbar(message);
                        return;
                    }
                    // Scans every ticket but acts only after the last one. Example: with three
                    // tickets and the second disabled, hasUnvalidated turns true at index 1, and
                    // when index reaches 3 the confirmation dialog opens instead of saving.
                    boolean hasUnvalidated = false;
                    int size = tickets.size();
                    int index = 0;
                    while (index < size) {
                        if (!tickets.get(index).getEnabled()) {
                            hasUnvalidated = true;
                        }
                        index++;
                        // tickets.size() is read again here, so the decision runs once, on the
                        // final pass, against the list's current length.
                        if (index == tickets.size()) {
                            if (hasUnvalidated) {
                                // The dialog is not cancelable, so back or an outside tap cannot
                                // close it and the user must pick Continue or Cancel.
                                AlertDialog.Builder builder = new AlertDialog.Builder(checklistActivity, R.style.AlertDialogTheme);
                                builder.setTitle(R.string.please_wait_emoji);
                                builder.setMessage(R.string.you_have_not_validated_all_members);
                                builder.setPositiveButton(R.string.button_continue, new ContinueChecklistListener(checklistActivity));
                                builder.setNegativeButton(R.string.button_cancel, ConfirmDialogClickListener.DISMISS_CHECKLIST);
                                builder.setCancelable(false);
                                builder.show();
                            } else {
                                // Every ticket is enabled, so the full list goes to
                                // saveEnabledTickets without a prompt.
                                checklistActivity.saveEnabledTickets(checklistActivity.tickets);
                            }
                        }
                    }
                    return;
                } catch (RuntimeException e) {
                    Log.e("TKT", "We can't send the user list " + e);
                    return;
                }
            }
        }
    }
}
