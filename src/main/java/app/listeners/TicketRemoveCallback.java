/*
 * Handles the server's reply to removing one ticket on MyGroupChecklistActivity. It holds that
 * ticket and the index it came from. A failed request, a reply whose "success" is false, or a body
 * that is not valid JSON puts the ticket back at that index and refreshes the adapter. The message
 * shown is chosen by status code or taken from the reply. A successful reply shows the server's
 * message and may clear the activity's groupId. Every path that completes then resets
 * swipeInProgress and hides the secondary dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiResponse;
import app.callbacks2.ErrorLogHelper;
import app.callbacks2.LogHelper;

import kotlin.jvm.internal.Intrinsics;

import com.beltario.funapp.models.TicketModel;
import com.beltario.funapp.views.activity.MyGroupChecklistActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class TicketRemoveCallback implements ApiResponse.Listener {
    public final ApiResponse response;
    public final MyGroupChecklistActivity activity;
    /**
     * This is the index the ticket goes back to. tickets.add needs it to lie between 0 and the
     * current list size, or it throws IndexOutOfBoundsException.
     */
    public final int position;
    public final TicketModel removedItem;

    @Override
    public final void onResult(int code) {
        ApiResponse rspValue = this.response;
        MyGroupChecklistActivity checklistActivity = this.activity;
        int removedPosition = this.position;
        TicketModel removedTicket = this.removedItem;
        Intrinsics.checkNotNullParameter(rspValue, "$rspValue");
        Intrinsics.checkNotNullParameter(checklistActivity, "this$0");
        Intrinsics.checkNotNullParameter(removedTicket, "$mRemovedItem");
        // A failed response shows and logs an error; the server removed nothing, so the ticket goes
        // back into the list.
        boolean failed = !rspValue.success;
        // Stays true only for codes 500 to 599. For example, 503 gets the "no respondió" text, while
        // 302 falls through to the unknown-error text.
        boolean isServerError = true;
        if (failed) {
            // The ticket is restored before any message is shown, so the list is whole again
            // whatever the status code.
            checklistActivity.tickets.add(removedPosition, removedTicket);
            checklistActivity.viewAdapter.notifyDataSetChanged();
            StringBuilder codeMessage = new StringBuilder("Code ");
            codeMessage.append(rspValue.statusCode);
            codeMessage.append(" - ");
            ErrorLogHelper.logError(codeMessage, rspValue.success, "🌐");
            int statusCode = rspValue.statusCode;
            String logMessage;
            // Status 0 gets the timeout text and is tested before the 4xx range. A code outside 0,
            // 400 to 499 and 500 to 599, such as -1, ends in the unknown-error text.
            if (statusCode == 0) {
                checklistActivity.showSnackbar("Tiempo de espera agotado para esta solicitud, Inténtelo más Tarde");
                LogHelper.logWarn(new StringBuilder(), rspValue.statusCode,
                        " - TIMEOUT para esta solicitud, Inténtelo más Tarde", "🌐");
            } else if (400 <= statusCode && statusCode < 500) {
                // For 400 to 499, the status code is appended to both the snackbar text and the
                // log line, so 404 appears in both.
                checklistActivity.showSnackbar(new StringBuilder("El servidor de Funpark envió un estado HTTP incorrecto: ")
                        .append(rspValue.statusCode).toString());
                logMessage = new StringBuilder().append(rspValue.statusCode).append(
                        " El servidor de Funpark envió un estado HTTP incorrecto").toString();
                Log.e("🌍", logMessage);
            } else {
                if (500 > statusCode || statusCode >= 600) {
                    isServerError = false;
                }

                if (isServerError) {
                    checklistActivity.showSnackbar(new StringBuilder("El servidor de Funpark no respondió como se esperaba: ")
                            .append(rspValue.statusCode).toString());
                    logMessage = "Error " + rspValue.statusCode + ": El servidor de Funpark no respondió como se esperaba";
                } else {
                    checklistActivity.showSnackbar("Error desconocido por parte de los servidores de Funpark. Inténtelo más tarde");
                    logMessage = "Error " + rspValue.statusCode + ": Error desconocido por parte de los servidores de Funpark. Inténtelo más tarde";
                }

                Log.e("🌍", logMessage);
            }
        } else {
            try {
                // The body must parse as JSON with a boolean "success" and a string "message". A
                // missing key or a malformed body throws JSONException and goes to the catch
                // below.
                JSONObject jsonObject = new JSONObject(rspValue.body);
                if (jsonObject.getBoolean("success")) {
                    String message = jsonObject.getString("message");
                    Intrinsics.checkNotNullExpressionValue(message, "jsonObject.getString(\"message\")");
                    checklistActivity.showSnackbar(message);
                    int size = checklistActivity.tickets.size();
                    boolean hasConfirmed = false;

                    // Any confirmed ticket sets the flag; an empty list leaves it unset.
                    for (int index = 0; index < size; index++) {
                        // Comparing with Boolean.TRUE through areEqual treats a null isConfirmed
                        // the same as false.
                        if (Intrinsics.areEqual(checklistActivity.tickets.get(index).isConfirmed(), Boolean.TRUE)) {
                            hasConfirmed = true;
                        }
                    }

                    // With no confirmed ticket left, the stored group id is cleared.
                    if (!hasConfirmed && !checklistActivity.tickets.isEmpty()) {
                        // If tickets remain but none is confirmed, only groupId is cleared. With
                        // at least one confirmed ticket, groupId keeps its value.
                        checklistActivity.groupId = null;
                    } else if (checklistActivity.tickets.isEmpty()) {
                        // An emptied list triggers addVisitor, and groupId is then cleared as
                        // well.
                        checklistActivity.addVisitor();
                        checklistActivity.groupId = null;
                    }
                } else {
                    String message = jsonObject.getString("message");
                    Intrinsics.checkNotNullExpressionValue(message, "jsonObject.getString(\"message\")");
                    checklistActivity.showSnackbar(message);
                    // The server refused the removal, so the ticket goes back into the list.
                    checklistActivity.tickets.add(removedPosition, removedTicket);
                    RecyclerView.Adapter adapter = checklistActivity.viewAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewAdapter");
                        throw null;
                    }

                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException exception) {
                // A reply that cannot be read is treated like a refusal: the ticket goes back at
                // its index and a generic message is shown.
                Log.e("Err", exception.toString());
                checklistActivity.tickets.add(removedPosition, removedTicket);
                RecyclerView.Adapter adapter = checklistActivity.viewAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewAdapter");
                    throw null;
                }

                adapter.notifyDataSetChanged();
                checklistActivity.showSnackbar("Error desconocido al obtener la información desde el servidor");
            }
        }

        // This is reached after every branch above, including the JSON error path, so the swipe
        // flag is reset whatever the outcome. If secondaryDialog is null, the exception comes
        // after the flag has already been cleared.
        checklistActivity.swipeInProgress = false;
        Dialog progressDialog = checklistActivity.secondaryDialog;
        if (progressDialog != null) {
            progressDialog.hide();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mProgressDialogToDelete");
            throw null;
        }
    }

    /**
     * Captures the response to read, the activity to update, and the ticket together with its
     * original index for restoring it.
     */
    public TicketRemoveCallback(ApiResponse response, MyGroupChecklistActivity activity, int position, TicketModel removedItem) {
        this.response = response;
        this.activity = activity;
        this.position = position;
        this.removedItem = removedItem;
    }
}
