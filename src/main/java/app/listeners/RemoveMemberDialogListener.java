/*
 * Answers the confirmation dialog that follows removing a member from the checklist, with one
 * instance per button. Confirming shows a non-cancelable deleting dialog, points the activity's
 * shared loadRequest at a TicketRemoveCallback for this position and ticket, and posts a JSON
 * delete request. Cancelling puts the ticket back at its old position and redraws the list. Both
 * branches rely on the activity's tickets list, adapter and swipeInProgress flag.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beltario.funapp.R;
import com.beltario.funapp.models.TicketModel;
import com.beltario.funapp.views.activity.MyGroupChecklistActivity;

import app.api.ApiResponse;
import app.api.DateService;
import app.api.DeleteGroupMemberHandler;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.Objects;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveMemberDialogListener implements DialogInterface.OnClickListener {
    // 0: delete the member on the server, otherwise put the removed item back in the list
    public final int action;
    public final MyGroupChecklistActivity activity;
    /**
     * The index in the activity's tickets list that removedItem came from. The undo branch
     * reinserts the ticket there.
     */
    public final int position;
    public final TicketModel removedItem;

    public RemoveMemberDialogListener(MyGroupChecklistActivity checklistActivity, int position, TicketModel removedItem, int action) {
        this.action = action;
        this.activity = checklistActivity;
        this.position = position;
        this.removedItem = removedItem;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            switch (this.action) {
                case 0: {
                    MyGroupChecklistActivity checklistActivity = this.activity;
                    int position = this.position;
                    TicketModel ticketModel = this.removedItem;
                    Intrinsics.checkNotNullParameter(checklistActivity, "this$0");
                    Intrinsics.checkNotNullParameter(ticketModel, "$mRemovedItem");
                    AlertDialog.Builder builder = new AlertDialog.Builder(checklistActivity);
                    builder.setView(R.layout.layout_deleting_member);
                    builder.setCancelable(false);
                    (checklistActivity.secondaryDialog = builder.create()).show();
                    // The deleting dialog just shown is kept on secondaryDialog, where code
                    // outside this listener can reach it. Because it is not cancelable, the user
                    // cannot leave it by pressing back while the request runs.
                    ApiResponse apiResponse = checklistActivity.loadRequest;
                    // The listener is set on the shared ApiResponse before the request is posted,
                    // so the response never arrives while the previous listener is still attached.
                    apiResponse.listener = new TicketRemoveCallback(apiResponse, checklistActivity, position, ticketModel);
                    DateService service = checklistActivity.verifyClient;
                    Context applicationContext = checklistActivity.getApplicationContext();
                    // The body takes "userUid" from idContacto and "groupUid" from the
                    // activity's groupId field. Keep this pairing when renaming.
                    String userUid = checklistActivity.idContacto;
                    String groupUid = checklistActivity.groupId;
                    String ticketId = ticketModel.getTicketId();
                    ApiResponse pendingResponse = checklistActivity.loadRequest;
                    Objects.requireNonNull(service);
                    // Example body:
                    // {"userUid":"<idContacto>","groupUid":"<groupId>","groupMemberTicketId":"<ticket
                    // id>"}.
                    JSONObject body = new JSONObject();
                    body.put("userUid", userUid);
                    body.put("groupUid", groupUid);
                    body.put("groupMemberTicketId", ticketId);
                    // The entity is UTF-8 encoded and labelled as JSON. DeleteGroupMemberHandler
                    // receives the same path string and the shared ApiResponse to report through.
                    StringEntity stringEntity = new StringEntity(body.toString(), "UTF-8");
                    stringEntity.setContentType("application/json; charset=UTF-8");
                    DateService.dateClient.post(applicationContext, stringEntity, "virtualLine/deleteGroupMember", new DeleteGroupMemberHandler(service, pendingResponse, "virtualLine/deleteGroupMember"));
                    return;
                }
                default: {
                    MyGroupChecklistActivity checklistActivity = this.activity;
                    int position = this.position;
                    TicketModel ticketModel = this.removedItem;
                    Intrinsics.checkNotNullParameter(checklistActivity, "this$0");
                    Intrinsics.checkNotNullParameter(ticketModel, "$mRemovedItem");
                    // Clears swipeInProgress, then reinserts the ticket at its old index. If the
                    // position is past the list's end, add throws IndexOutOfBoundsException, which
                    // rethrow passes on.
                    checklistActivity.swipeInProgress = false;
                    checklistActivity.tickets.add(position, ticketModel);
                    RecyclerView.Adapter adapter = checklistActivity.viewAdapter;
                    if (adapter != null) {
                        // notifyDataSetChanged redraws the whole list. The dialog is dismissed
                        // only after that, and only when the adapter is set.
                        adapter.notifyDataSetChanged();
                        dialogInterface.dismiss();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mViewAdapter");
                    throw null;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets the checked JSON and encoding exceptions pass through onClick without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
