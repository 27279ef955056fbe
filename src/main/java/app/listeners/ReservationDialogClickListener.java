/*
 * Answers dialog buttons for two separate screens, with first and second holding different types
 * depending on the constructor used. With a JSON array and a VirtualQueueUserConfirmationActivity,
 * actions 0, 1 and 2 run the same steps: each ticket named in the array is marked as reserved,
 * then the activity's whole tickets list is submitted. With MainActivity and a permission list,
 * action 3 asks Dexter to check those permissions again. The casts in onClick only succeed when
 * the constructor matches the action.
 */
package app.listeners;

import android.content.DialogInterface;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.models.TicketModel;
import com.beltario.funapp.views.activity.VirtualQueueUserConfirmationActivity;
import com.karumi.dexter.Dexter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dialog.LocationPermissionRetryListener;
import kotlin.jvm.internal.Intrinsics;

public final class ReservationDialogClickListener implements DialogInterface.OnClickListener {
    // 0-2: mark the tickets of the JSON array as reserved and submit them; 3: request the location permissions again
    public final int action;
    /**
     * Holds the JSONArray for actions 0-2 and the MainActivity for action 3.
     */
    public final Object first;
    /**
     * Holds the VirtualQueueUserConfirmationActivity for actions 0-2 and the permission name list
     * for action 3.
     */
    public final Object second;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            switch (this.action) {
                case 0: {
                    JSONArray array = (JSONArray) this.first;
                    VirtualQueueUserConfirmationActivity confirmationActivity = (VirtualQueueUserConfirmationActivity) this.second;
                    Intrinsics.checkNotNullParameter(confirmationActivity, "this$0");
                    int length = array.length();
                    for (int index = 0; index < length; index++) {
                        // Each array element is re-parsed from its string form, so it must be a
                        // JSON object with a ticketId string. Otherwise JSONException is thrown
                        // and passed on through rethrow.
                        JSONObject entry = new JSONObject(array.get(index).toString());
                        Iterator<TicketModel> it = confirmationActivity.tickets.iterator();
                        TicketModel found = null;
                        // A linear search for the first ticket with a matching id. An id with no
                        // match is skipped, and any later ticket sharing the same id keeps its old
                        // reservation flag.
                        while (it.hasNext()) {
                            TicketModel next = it.next();
                            if (Intrinsics.areEqual(next.getTicketId(), entry.getString("ticketId"))) {
                                found = next;
                                break;
                            }
                        }
                        if (found != null) {
                            found.setWithReservation(Boolean.TRUE);
                        }
                        // Submission happens once, on the last element, after all matches are
                        // marked. Example: with two entries, index 1 equals length - 1, so both
                        // tickets are flagged before submitSelectedMembers runs. An empty array
                        // submits nothing.
                        if (index == array.length() - 1) {
                            confirmationActivity.submitSelectedMembers(confirmationActivity.tickets);
                        }
                    }
                    return;
                }
                case 1: {
                    JSONArray array = (JSONArray) this.first;
                    VirtualQueueUserConfirmationActivity confirmationActivity = (VirtualQueueUserConfirmationActivity) this.second;
                    Intrinsics.checkNotNullParameter(confirmationActivity, "this$0");
                    int length = array.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject entry = new JSONObject(array.get(index).toString());
                        Iterator<TicketModel> it = confirmationActivity.tickets.iterator();
                        TicketModel found = null;
                        while (it.hasNext()) {
                            TicketModel next = it.next();
                            if (Intrinsics.areEqual(next.getTicketId(), entry.getString("ticketId"))) {
                                found = next;
                                break;
                            }
                        }
                        if (found != null) {
                            found.setWithReservation(Boolean.TRUE);
                        }
                        if (index == array.length() - 1) {
                            confirmationActivity.submitSelectedMembers(confirmationActivity.tickets);
                        }
                    }
                    return;
                }
                // Runs the same steps as actions 0 and 1.
                case 2: {
                    JSONArray array = (JSONArray) this.first;
                    VirtualQueueUserConfirmationActivity confirmationActivity = (VirtualQueueUserConfirmationActivity) this.second;
                    Intrinsics.checkNotNullParameter(confirmationActivity, "this$0");
                    int length = array.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject entry = new JSONObject(array.get(index).toString());
                        Iterator<TicketModel> it = confirmationActivity.tickets.iterator();
                        TicketModel found = null;
                        while (it.hasNext()) {
                            TicketModel next = it.next();
                            if (Intrinsics.areEqual(next.getTicketId(), entry.getString("ticketId"))) {
                                found = next;
                                break;
                            }
                        }
                        if (found != null) {
                            found.setWithReservation(Boolean.TRUE);
                        }
                        if (index == array.length() - 1) {
                            confirmationActivity.submitSelectedMembers(confirmationActivity.tickets);
                        }
                    }
                    return;
                }
                default: {
                    MainActivity mainActivity = (MainActivity) this.first;
                    // This is a raw ArrayList cast, so the entries must be permission name strings
                    // for Dexter to accept them.
                    ArrayList<String> permissionLocations = (ArrayList) this.second;
                    Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                    Intrinsics.checkNotNullParameter(permissionLocations, "$mPermissionLocations");
                    // Asks again for every permission in the list. LocationPermissionRetryListener receives
                    // the outcome.
                    Dexter.withActivity(mainActivity).withPermissions(permissionLocations).withListener(new LocationPermissionRetryListener(mainActivity)).check();
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public ReservationDialogClickListener(MainActivity mainActivity, ArrayList permissionLocations) {
        // This constructor always sets action 3, so the pairing of MainActivity and permission
        // list only reaches the permission branch.
        this.action = 3;
        this.first = mainActivity;
        this.second = permissionLocations;
    }

    public ReservationDialogClickListener(JSONArray array, VirtualQueueUserConfirmationActivity confirmationActivity, int action) {
        // Only actions 0-2 work with these arguments. Passing 3 sends the JSONArray into the
        // MainActivity cast, which throws ClassCastException.
        this.action = action;
        this.first = array;
        this.second = confirmationActivity;
    }

    // Lets the checked JSON exceptions pass through onClick without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
