/*
 * Robolectric tests of the notifications screen. openAt builds the main screen with fine and
 * coarse location granted through MainActivityLocationTest, moves the device, taps the toolbar
 * item and builds the screen from the intent found. It then waits for the first load to stop
 * refreshing. Tests add to or clear the test server's notification list and restore it in finally,
 * then call pullDown to reload. pullDown drags the SwipeRefreshLayout with real touch events, then
 * ends the spinner animation by hand.
 */
package com.beltario.funapp.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltario.funapp.GroupSetup;
import com.beltario.funapp.MainActivity;
import com.beltario.funapp.MainActivityLocationTest;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;

import app.model.NotificationItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Notifications, signed in and signed out: the park topic's, then "all", newest first; pull to refresh; an empty list. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /** At this position (location granted), the user opens notifications from the main screen's toolbar. */
    private static NotificationActivity openAt(double latitude, double longitude) throws Exception {
        // Both location permissions are granted, so the screen can use the device position.
        MainActivity main = new MainActivityLocationTest().mainScreen(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).get();
        // Moved before opening, so the first load already uses this position.
        MainActivityLocationTest.moveTo(latitude, longitude);
        shadowOf(main).clickMenuItem(R.id.topnavbar_notification);
        // The application's queue may hold intents the main screen started earlier; the loop skips
        // them until the notifications intent shows, and throws if it never does.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(NotificationActivity.class.getName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, next).setup().get();
        // The first load runs while the list shows its refresh spinner.
        ParkTest.idleUntil(() -> !activity.swipeRefreshNotification.isRefreshing());
        return activity;
    }

    /** The user drags the list down from its top. */
    private static void pullDown(NotificationActivity activity) throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(R.id.swiperRecyclerViewNotification);
        // Every event shares one timestamp; only the positions matter to the drag.
        long now = SystemClock.uptimeMillis();
        // Touching down near the top lets the layout treat the drag as a pull to refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves from 30 to 940 in steps of 70, well past the distance that triggers a refresh.
        for (int y = 30; y <= 1000; y += 70) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertTrue(layout.isRefreshing());
        // Robolectric runs the spinner's animation without telling the view it ended; a device's
        // drawing does, and the layout then calls its refresh listener.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        // Needed because View.onAnimationEnd is protected.
        animationEnd.setAccessible(true);
        animationEnd.invoke(layout.getChildAt(1));
        // Ends when the refresh listener's reload has finished.
        ParkTest.idleUntil(() -> !activity.swipeRefreshNotification.isRefreshing());
    }

    private static List<Integer> ids(NotificationActivity activity) {
        List<Integer> ids = new ArrayList<>();
        // Ids in the screen's list order, so the assertions also check newest first.
        for (NotificationItem item : activity.notifications) {
            ids.add(item.notifyId);
        }
        return ids;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInInsideListsTheParkTopicAndAllNewestFirstAndPullingReloads() throws Exception {
        GroupSetup.signIn();
        NotificationActivity activity = openAt(-33.4597, -70.6625);
        // Signed in at this position, the park topic and "all" are listed, newest first.
        assertEquals(List.of(35, 34, 33, 31), ids(activity));
        View first = ((RecyclerView) activity.findViewById(R.id.recyclerViewNotification)).getChildAt(0);
        assertEquals("Fila virtual", text(first, R.id.notification_title));
        assertEquals("2024-12-01 16:00", text(first, R.id.notification_date));
        assertEquals("Reserva tu horario en la Montaña Rusa Cóndor desde la app.", text(first, R.id.notification_detail));
        assertEquals("General", text(first, R.id.notification_channel));

        // A mutable copy, so it can be added and later removed by equality.
        Map<String, Object> news = new LinkedHashMap<>(Map.of("notifyId", 90, "topic", "inside", "title", "Desfile",
                "detail", "El desfile parte a las 18:00.", "date", "2024-12-01 17:00"));
        ParkTest.server().notifications().add(news);
        try {
            pullDown(activity);
        } finally {
            // Removed in finally so later tests see the original list.
            ParkTest.server().notifications().remove(news);
        }
        // The new notification comes first, as the newest.
        assertEquals(List.of(90, 35, 34, 33, 31), ids(activity));
        first = ((RecyclerView) activity.findViewById(R.id.recyclerViewNotification)).getChildAt(0);
        assertEquals("Desfile", text(first, R.id.notification_title));
        // Its topic "inside" is labelled "Otros", unlike the "General" label on the first row
        // before.
        assertEquals("Otros", text(first, R.id.notification_channel));
    }

    @Test
    public void beyondThisScreensRadiusListsOutsideAndAnEmptyListShowsItsDialog() throws Exception {
        // 150 m north of the first point: beyond this screen's 124.33 m.
        NotificationActivity activity = openAt(-33.458306, -70.662452);
        // Signed out and beyond the radius, a different set is listed.
        assertEquals(List.of(35, 32, 31), ids(activity));

        // Copied before clearing, so finally can put every notification back.
        List<Map<String, Object>> published = new ArrayList<>(ParkTest.server().notifications());
        ParkTest.server().notifications().clear();
        try {
            pullDown(activity);
        } finally {
            ParkTest.server().notifications().addAll(published);
        }
        // A reload that finds nothing shows a dialog explaining the list is empty.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.alert_notification_empty_description),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Its positive button reloads; with the list restored, the same three come back.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for that reload to finish before reading the ids.
        ParkTest.idleUntil(() -> !activity.swipeRefreshNotification.isRefreshing());
        assertEquals(List.of(35, 32, 31), ids(activity));
    }
}
