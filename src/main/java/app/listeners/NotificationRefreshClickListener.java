/*
 * Handles a dialog button for NotificationActivity, and mode chooses the action. Mode 0 empties
 * the notification list and requests it again from the server. Any other mode goes back, as a back
 * press would.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiResponse;
import app.api.TopicsService;

import kotlin.jvm.internal.Intrinsics;

import com.beltario.funapp.views.activity.NotificationActivity;

public final class NotificationRefreshClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final NotificationActivity activity;

    @Override public final void onClick(DialogInterface dialog, int which) {
    switch (mode) {
        case 0: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // The list is emptied and counter is set back to 1 before the new response object is
            // created, so the reload starts from that state.
            activity.notifications.clear();
            activity.counter = 1;
            SwipeRefreshLayout swipeRefreshLayout = activity.swipeRefreshNotification;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
                // A fresh ApiResponse is stored on the activity and gets its listener before the
                // request is sent, so the reply has a listener when it arrives.
                activity.attachListener(activity.notificationModel = new ApiResponse(0));

                // The two requests differ only in the "inside" or "outside" string, which
                // isUserInside chooses.
                if (activity.isUserInside) {
                    TopicsService.postTopics(activity, "inside", activity.notificationsUrl, activity.notificationModel);
                } else {
                    TopicsService.postTopics(activity, "outside", activity.notificationsUrl, activity.notificationModel);
                }

                break;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshNotification");
                throw null;
            }
        }
        default: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.getOnBackPressedDispatcher().onBackPressed();
            break;
        }
    }
    }

    public NotificationRefreshClickListener(NotificationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
