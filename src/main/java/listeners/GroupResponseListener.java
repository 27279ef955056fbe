package listeners;

import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.api.ApiResponse;
import com.beltario.funapp.views.activity.MyGroupChecklistActivity;
import com.beltario.funapp.views.activity.MyGroupConfirmedActivity;

/**
 * The reply of virtualLine/setGroup/ ({success, message, data}): once the group is saved the
 * confirmed members are shown (MyGroupConfirmedActivity, extra "membersList", request 951, the
 * code the checklist screen waits for); otherwise the server's message or the failure is shown.
 */
public final class GroupResponseListener implements ApiResponse.Listener {
    public final ApiResponse response;
    public final MyGroupChecklistActivity activity;
    public final ArrayList<String> members;

    public GroupResponseListener(ApiResponse response, MyGroupChecklistActivity activity, ArrayList<String> members) {
        this.response = response;
        this.activity = activity;
        this.members = members;
    }

    @Override
    public void onResult(int responseCode) {
        activity.confirmDialog.dismiss();
        // ApiResponse.success is set when the request succeeded.
        if (!response.success) {
            Log.e("\ud83c\udf10", "Code " + response.statusCode + " - the group was not saved");
            activity.showSnackbar("No pudimos guardar tu grupo (" + response.statusCode + "). Int\u00e9ntalo m\u00e1s tarde");
            return;
        }
        try {
            JSONObject reply = new JSONObject(response.body);
            if (reply.getBoolean("success")) {
                Intent intent = new Intent(activity, MyGroupConfirmedActivity.class)
                        .putStringArrayListExtra("membersList", members);
                activity.startActivityForResult(intent, 951);
            } else {
                activity.showSnackbar(reply.getString("message"));
            }
        } catch (JSONException e) {
            Log.e("\ud83c\udf10", "JSON Error: " + e);
            activity.showSnackbar("No pudimos guardar tu grupo. Int\u00e9ntalo m\u00e1s tarde");
        }
    }
}
