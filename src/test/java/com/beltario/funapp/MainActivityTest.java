/*
 * Drives the app's main screen under Robolectric against the park server. Each test opens
 * MainActivity signed in or out through open, then taps bottom-bar tabs or drawer items. It checks
 * which fragment sits in the main container, its tag, the toolbar title and the selected tab.
 * Between steps the main looper is advanced through run or ParkTest's runUntil, because fragment
 * transactions, server listeners and image loads only land when the looper runs. Tests that change
 * shared server documents put back what they found in a finally block, so the next test sees the
 * same feed and settings.
 */
package com.beltario.funapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeFragment;
import app.home.LoginFragment;
import app.home.MapFragment;
import app.home.SearchFragment;
import app.home.TicketsPassesFragment;
import app.home.TimesFragment;
import app.home.TutorialFragment;
import app.model.HomeHorizontalList;
import app.model.User;

import com.beltario.funapp.models.SendLocationToActivityModel;
import com.beltario.funapp.views.activity.NotificationActivity;
import com.beltario.funapp.views.activity.SearchAttractionActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import events.EventDispatcher;

import io.realm.Realm;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import parkserver.DocumentStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The main screen as the app opens it (signed in or out), its images answered by the image
     * host's stand-in, run until the home feed is loaded.
     */
    private MainActivity open(boolean signedIn) throws Exception {
        // startProcess comes first because it starts the server and sets the base URL before the
        // activity builds its clients. It also clears the Dexter, Realm, snackbar and Picasso
        // singletons that an earlier test left behind.
        ParkTest.startProcess();
        // The sign-in flag is written before the activity is built, so it is already in place when
        // the activity is created. apply updates the in-memory preferences at once, so no wait is
        // needed.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.beltario.funapp", Context.MODE_PRIVATE)
                .edit().putBoolean("isLogin", signedIn).apply();
        // setup takes the activity through create, start, resume and visible in one call.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // runUntil does not fail when its 30 s run out. A home that never stops waiting shows up
        // later as a failed assertion, not here.
        ParkTest.runUntil(() -> activity.findViewById(R.id.waitingHomeLayout).getVisibility() == View.GONE);
        return activity;
    }

    /** Lets the device run (clock included: image loads are delivered in timed batches) until the condition holds. */
    private static void run(BooleanSupplier condition) throws InterruptedException {
        // There are up to 50 steps of 100 ms of device time, so at most 5 s of clock, and the 10
        // ms real sleep lets background threads post their results. With a condition that is
        // already true, as in run(() -> true), the loop body never runs and only the final idle
        // happens.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // The final idle runs whatever is due at the current clock time, such as a fragment
        // transaction that the last tap committed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(MainActivity activity) {
        // Only the fragment inside main_fragment counts here. One added elsewhere, such as the
        // tutorial, is found by its tag instead.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static void tapTab(MainActivity activity, int id) throws InterruptedException {
        // Clicks the item view inside the bottom bar the way a finger would, rather than setting
        // the selected item, so the bar's own listener runs.
        activity.findViewById(R.id.navigation).findViewById(id).performClick();
        // The tab's fragment transaction is applied by this single idle before the caller inspects
        // shown.
        run(() -> true);
    }

    private static void tapDrawer(MainActivity activity, int id) throws InterruptedException {
        // Fires the drawer item's action as if the item had been chosen, with flags 0.
        activity.navigationView.getMenu().performIdentifierAction(id, 0);
        run(() -> true);
    }

    @Test
    public void barAndDrawerShowEachTabAndKeepInStep() throws Exception {
        // Signed out, the home opens under the tag HOME.
        MainActivity activity = open(false);
        BottomNavigationView bar = activity.findViewById(R.id.navigation);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("HOME", shown(activity).getTag());

        tapTab(activity, R.id.navigation_map_park);
        assertTrue(shown(activity) instanceof MapFragment);
        assertEquals("MAPA", shown(activity).getTag());
        assertEquals(activity.getString(R.string.topnavbar_header_map), activity.toolbarTitle.getText().toString());
        // A tab chosen on the bottom bar also checks the matching drawer item, so
        // navigation_map_park leaves action_map checked.
        assertEquals(R.id.action_map, activity.navigationView.getCheckedItem().getItemId());

        tapDrawer(activity, R.id.action_search);
        assertTrue(shown(activity) instanceof SearchFragment);
        assertEquals("BUSCAR", shown(activity).getTag());
        assertEquals(activity.getString(R.string.topnavbar_header_search), activity.toolbarTitle.getText().toString());

        tapDrawer(activity, R.id.action_home);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(activity.getString(R.string.topnavbar_header_home), activity.toolbarTitle.getText().toString());
        // The reverse also holds: choosing home in the drawer selects the bar's home item and sets
        // currentTabIndex back to 0.
        assertEquals(R.id.navigation_home, bar.getSelectedItemId());
        assertEquals(0, activity.currentTabIndex);
    }

    @Test
    public void homeFeedLoadsAndItsCardsOpenWhatTheyShow() throws Exception {
        MainActivity activity = open(false);
        HomeFragment home = (HomeFragment) shown(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.waitingHomeLayout).getVisibility());
        // The virtual-queue text can need more clock steps beyond the point where the waiting
        // layout hides.
        ParkTest.runUntil(() -> home.homeVirtualQueueText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.homeVirtualQueueText.getVisibility());
        RecyclerView cards = activity.findViewById(R.id.homeRecyclerViewVertical);
        // There are three cards in the vertical list, and the same count of HomeHorizontalList
        // rows is stored in Realm and held by the fragment.
        assertEquals(3, cards.getAdapter().getItemCount());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(3, realm.where(HomeHorizontalList.class).findAll().size());
        assertEquals(3, home.getHorizontalItems().size());

        cards.getChildAt(0).findViewById(R.id.recyclerHomeVerticalCardView).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.park.example/fila-virtual/", link.getDataString());
        // With checkActivities on, Robolectric makes startActivity throw ActivityNotFoundException
        // for an intent that no activity resolves. The card then reports the failure with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        cards.getChildAt(0).findViewById(R.id.recyclerHomeVerticalCardView).performClick();
        assertEquals("No hay una aplicación para abrir este enlace", ShadowToast.getTextOfLatestToast());
        // Turned back off so that later clicks in this test start activities normally.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        RecyclerView slides = activity.findViewById(R.id.homeRecyclerViewHorizontal);
        slides.getChildAt(0).findViewById(R.id.recyclerViewHomeHorizontalCard).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        // A slide opens the attraction search screen rather than a web page.
        assertEquals(SearchAttractionActivity.class.getName(), search.getComponent().getClassName());

        activity.findViewById(R.id.homeMapImage).performClick();
        // The image click switches fragments through a transaction, which this idle applies.
        run(() -> true);
        assertTrue(shown(activity) instanceof MapFragment);
        // The bar follows the switch as if the map tab had been tapped.
        assertEquals(R.id.navigation_map_park, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());

        // Away from the home its feed listeners are removed: a new card waits for the home's next view.
        try {
            // A fourth home-info document is added while the map is showing.
            DocumentStore.get().write("home-info/4", Map.of("id", 4L, "title", "Shows"), false);
            run(() -> true);
            assertEquals(3, home.getVerticalItems().size());
        } finally {
            // Removed even when an assertion fails, so later tests still see three cards.
            DocumentStore.get().delete("home-info/4");
        }
    }

    /** Offline, the map image fails: its placeholder shows and the home no longer waits for it. */
    @Test
    public void homeStopsWaitingWhenTheMapImageFails() throws Exception {
        ParkTest.startProcess();
        // startProcess has already installed its routing Picasso, and Picasso.setSingletonInstance
        // refuses a second instance. The singleton field is therefore overwritten by reflection.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // Every request through this client throws IOException before it reaches the network, so
        // each image load fails, the map image included.
        singleton.set(null, new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new OkHttp3Downloader(
                new OkHttpClient.Builder().addInterceptor(chain -> { throw new IOException("offline"); }).build())).build());
        // Built without an intent, so Robolectric supplies a default one for MainActivity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ParkTest.runUntil(() -> activity.findViewById(R.id.waitingHomeLayout).getVisibility() == View.GONE);
        // Needed because runUntil returns quietly on timeout; here the home must stop waiting
        // despite the failed image.
        assertEquals(View.GONE, activity.findViewById(R.id.waitingHomeLayout).getVisibility());
    }

    @Test
    public void notificationsTutorialRateAndExit() throws Exception {
        MainActivity activity = open(false);
        // Picks the toolbar menu's notification item as a user would.
        shadowOf(activity).clickMenuItem(R.id.topnavbar_notification);
        assertEquals(NotificationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tapDrawer(activity, R.id.action_walkthrough);
        // The tutorial does not replace the fragment in the main container, so it is looked up by
        // its tag, signature.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("signature") instanceof TutorialFragment);

        tapDrawer(activity, R.id.action_rate_app);
        // Rating opens the store page for the app's own package id.
        assertEquals("market://details?id=com.beltario.funapp", shadowOf(activity).getNextStartedActivity().getDataString());

        // Logging out opens the welcome screen in a fresh task, so Back can't return here.
        shadowOf(activity).clearNextStartedActivities();
        // Clearing first means the next getNextStartedActivity returns the logout's intent, not
        // one queued by the earlier clicks.
        activity.showLogoutDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(() -> true);
        int flags = shadowOf(activity).getNextStartedActivity().getFlags();
        // Only the two task flags are compared; any other flags the intent carries are masked off.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        // Back on the main screen asks before leaving instead of finishing at once.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.alert_exit_title), ((TextView) exit.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(() -> true);
        // Confirming the exit dialog finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /** The times refuse when the park has them off, the user has no access, or is outside; they open inside the park, or when the park enables them. */
    @Test
    public void timesGateOpensOrRefuses() throws Exception {
        // The current wait-times settings are read before any change so that finally can write
        // them back.
        Map<String, Object> saved = DocumentStore.get().read("settings/waitTimes");
        try {
            MainActivity activity = open(false);
            setting("waitTimesEnabled", false);
            // Waits until timesNotAvailableShown reads false after waitTimesEnabled is turned off.
            // run gives up after 5 s of clock without failing, and the dialog check then catches
            // it.
            run(() -> !activity.timesNotAvailableShown);
            tapTab(activity, R.id.navigation_time);
            assertEquals(activity.getString(R.string.alert_time_not_available_title), dialogTitle());
            // The refusal leaves the home in place.
            assertTrue(shown(activity) instanceof HomeFragment);

            setting("waitTimesEnabled", true);
            setting("waitTimesEnabledv2", false);
            // With the times enabled but waitTimesEnabledv2 off, the activity must reach
            // hasTimeAccess false before the tap.
            run(() -> activity.timesNotAvailableShown && !activity.hasTimeAccess);
            tapTab(activity, R.id.navigation_time);
            // This refusal's dialog has its own title, distinct from the not-available one.
            assertEquals("Tiempos de espera", dialogTitle());
            assertTrue(shown(activity) instanceof HomeFragment);

            setting("waitTimesEnabledv2", true);
            run(() -> activity.hasTimeAccess);
            // Location permissions are granted so that no permission request comes between the
            // next tap and the gate.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Dialog before = ShadowDialog.getLatestDialog();
            tapTab(activity, R.id.navigation_time);
            assertTrue(shown(activity) instanceof HomeFragment);
            // The same latest dialog before and after the tap shows that this refusal opened no
            // new dialog.
            assertEquals(before, ShadowDialog.getLatestDialog());

            // A fix inside the park, as the background location service hands it on: the queue-time card opens the times.
            Location inPark = new Location("gps");
            inPark.setLatitude(-33.459658);
            inPark.setLongitude(-70.662452);
            // The fix is delivered on the event bus, the same path the background service uses.
            EventDispatcher.getDefault().post(new SendLocationToActivityModel(inPark));
            activity.findViewById(R.id.homeVirtualQueueCardLayout).performClick();
            run(() -> true);
            assertTrue(shown(activity) instanceof TimesFragment);
            assertEquals(R.id.navigation_time, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());

            tapTab(activity, R.id.navigation_home);
            // Once waitTimesInTesting is on and isTimeEnabled turns true, the tab itself opens the
            // times.
            setting("waitTimesInTesting", true);
            run(() -> activity.isTimeEnabled);
            tapTab(activity, R.id.navigation_time);
            assertTrue(shown(activity) instanceof TimesFragment);
            assertEquals("TIEMPOS", shown(activity).getTag());
            // Index 2 belongs to the times tab, against 0 for home and 4 for the profile tab.
            assertEquals(2, activity.currentTabIndex);
        } finally {
            // Written back whatever the test's outcome, so later tests start from the saved
            // settings.
            DocumentStore.get().write("settings/waitTimes", saved, false);
        }
    }

    @Test
    public void profileTabIsLoginSignedOutAndTicketsSignedIn() throws Exception {
        // Signed out, the profile tab shows the login under the tag ENTRADAS at index 4.
        MainActivity signedOut = open(false);
        tapTab(signedOut, R.id.navigation_tickets);
        assertTrue(shown(signedOut) instanceof LoginFragment);
        assertEquals("ENTRADAS", shown(signedOut).getTag());
        assertEquals(4, signedOut.currentTabIndex);

        // A second activity is opened in the same test, signed in, and open runs startProcess
        // again for it.
        MainActivity signedIn = open(true);
        Realm realm = Realm.getDefaultInstance();
        // Realm requires writes inside a transaction, and the user row is committed before the tab
        // is tapped.
        realm.beginTransaction();
        User user = new User();
        user.realmSet$IdContacto("100245");
        user.realmSet$correo("camila.valdes@correo.example");
        realm.copyToRealm(user);
        realm.commitTransaction();
        tapTab(signedIn, R.id.navigation_tickets);
        assertTrue(shown(signedIn) instanceof TicketsPassesFragment);
        // Signed in, the same tab shows tickets and passes under a different tag, PERFIL.
        assertEquals("PERFIL", shown(signedIn).getTag());
        assertEquals(signedIn.getString(R.string.topnavbar_header_tickets_pass), signedIn.toolbarTitle.getText().toString());
    }

    private static void setting(String field, Object value) {
        // The map holds only the one field being changed, and it is written with true as write's
        // third argument.
        Map<String, Object> fields = new HashMap<>();
        fields.put(field, value);
        DocumentStore.get().write("settings/waitTimes", fields, true);
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with a clear assertion when no dialog has been shown, instead of a
        // NullPointerException on the cast below.
        assertNotNull(dialog);
        // Reads AppCompat's alertTitle view, where AlertDialog puts its title.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }
}
