/*
 * Runs MainActivity under Robolectric, with BackgroundLocationService bound to it by hand, and
 * drives GPS fixes, permission answers and notification taps to check the location flow.
 * mainScreen builds the screen and stores the service controller in the service field that the
 * tests then use. moveTo advances the clock and reports a fix. answerPrompt and click answer
 * Dexter's permission prompt and the app's dialogs. The tests check the topics subscribed through
 * FirebaseMessaging, the service's foreground notification and stop path, the dialogs after a
 * refusal, and the FCM token written to the user's document in DocumentStore.
 */
package com.beltario.funapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltario.funapp.utils.BackgroundLocationService;
import com.beltario.funapp.utils.FCMService;
import com.beltario.funapp.views.activity.SplashScreenActivity;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.karumi.dexter.DexterActivity;

import app.model.User;

import io.realm.Realm;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import parkserver.DocumentStore;

/** The main screen's location jobs: the permission, the background location service, the park topics, the FCM token. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLocationTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * Set by mainScreen or by the token test; tests reach the service instance and its unbind and
     * startCommand through this controller.
     */
    private ServiceController<BackgroundLocationService> service;

    /** Opens the main screen as the splash does; the system creates the location service the screen binds. */
    public ActivityController<MainActivity> mainScreen(String... granted) {
        ParkTest.startProcess();
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the screen is built, so the first check sees them; with
        // none granted, the screen starts Dexter's prompt instead.
        shadowOf(app).grantPermissions(granted);
        service = Robolectric.buildService(BackgroundLocationService.class).create();
        // Registers the created service's binder, so the activity's bindService connects to this
        // same instance, which the first test checks with assertSame.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundLocationService.class), service.get().onBind(new Intent()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // Advancing 1.5 s of main-looper time lets the delayed work posted during setup run before
        // the screen is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return main;
    }

    /** The device reports a new GPS fix, a little later than the previous one. */
    public static void moveTo(double latitude, double longitude) {
        // Advancing the clock first gives each fix a later time than the one before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Both the wall-clock time and the elapsed-realtime stamp come from the clocks just
        // advanced, so the fix is current.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation hands the fix to listeners registered with the LocationManager; the
        // idle then runs the callbacks posted to the main thread.
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user answers the system's permission prompt that Dexter's activity (started by the app) shows. */
    private static void answerPrompt(int result) {
        // The next started activity must be Dexter's; setting it up makes it issue the permission
        // request that is answered here.
        Intent dexter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        DexterActivity prompt = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        // Every requested permission gets the same result; -1 is PackageManager.PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Dexter's activity finishing shows that it handled the answer.
        assertTrue(prompt.isFinishing());
    }

    private static AlertDialog click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks, then idles, then returns the newest dialog, which may be a new one that the
        // click opened.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the message view of an AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void grantedLocationRunsTheServiceUntilItsNotificationStopsIt() throws Exception {
        ActivityController<MainActivity> main = mainScreen(FINE, COARSE);
        Application app = RuntimeEnvironment.getApplication();
        // The activity holds the very service instance registered in mainScreen.
        assertSame(service.get(), main.get().backgroundLocationService);

        moveTo(-33.4597, -70.6625);
        assertEquals(-33.4597, main.get().lastLocation.getLatitude(), 1e-9);
        // The same fix reaches both the activity and the service.
        assertEquals(-33.4597, service.get().location.getLatitude(), 1e-9);
        // This fix is at about the first point's latitude, near its longitude, so the inside topic
        // is subscribed.
        assertTrue(FirebaseMessaging.subscribedTopics().contains("inside"));

        // The last client leaves while updates run: the service goes to the foreground.
        main.pause().stop().destroy();
        // The activity is destroyed before this call, so the unbind is the last client leaving.
        service.unbind();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.location_notification_background),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.actions[0].actionIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Tapping the notification stops the updates: a fix outside no longer changes the topics.
        notification.contentIntent.send();
        Intent stop = shadowOf(app).getNextStartedService();
        // Other services may already have been started; the loop skips to the intent carrying
        // EXTRA_STARTED_FROM_NOTIFICATION.
        while (!stop.hasExtra(BackgroundLocationService.EXTRA_STARTED_FROM_NOTIFICATION)) {
            stop = shadowOf(app).getNextStartedService();
        }
        // The recorded intent is delivered by hand, since Robolectric records a started service
        // rather than running it.
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The default here is true, so false means the stop path wrote false for the flag.
        assertFalse(app.getSharedPreferences(app.getPackageName(), 0).getBoolean("requesting_location_updates", true));
        moveTo(-33.45, -70.66);
        // Point -33.45, -70.66 is about 1 km north of the first point and outside every radius,
        // yet inside stays subscribed because updates have stopped.
        assertTrue(FirebaseMessaging.subscribedTopics().contains("inside"));
    }

    @Test
    public void refusedLocationAsksAgainThenPointsToTheSettings() throws Exception {
        ActivityController<MainActivity> main = mainScreen();
        Application app = RuntimeEnvironment.getApplication();
        // No permissions were granted, so setup opened Dexter's prompt; it is denied, and no
        // location is known.
        answerPrompt(-1);
        assertNull(main.get().lastLocation);

        // The times tab needs the location: the app explains, and the user declines twice.
        main.get().findViewById(R.id.navigation_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.alert_permision_location_description_1), message((AlertDialog) ShadowDialog.getLatestDialog()));
        // Declining the first explanation shows a second message.
        AlertDialog again = click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.alert_permision_location_description_2), message(again));
        // Accepting the second message starts Dexter's prompt again, which is denied as well.
        click(DialogInterface.BUTTON_POSITIVE);
        answerPrompt(-1);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.alert_permision_location_description_3), message(settings));
        click(DialogInterface.BUTTON_POSITIVE);
        // Accepting the settings message sets isUserLocationNotificationSkipped in the
        // package-named preferences.
        assertTrue(app.getSharedPreferences(app.getPackageName(), 0).getBoolean("isUserLocationNotificationSkipped", false));
    }

    @Test
    public void positionInsideOrOutsideEachRadiusPicksTheParkTopic() throws Exception {
        mainScreen(FINE, COARSE);
        // Just within and just beyond each point's radius (192.12 m north of the first, 133.13 m west
        // of the second, 92.71 m south of the third), away from the other two points.
        double[][] places = {
                {-33.457972, -70.662452}, {-33.457882, -70.662452},
                {-33.460907, -70.664222}, {-33.460907, -70.664329},
                {-33.462709, -70.662972}, {-33.462800, -70.662972}};
        // Places come in pairs, one pair per point: even indices lie within the radius and odd
        // ones just beyond it, so the expected topic alternates inside, outside, and the other
        // topic must be absent.
        for (int i = 0; i < places.length; i++) {
            moveTo(places[i][0], places[i][1]);
            String topic = i % 2 == 0 ? "inside" : "outside";
            String other = i % 2 == 0 ? "outside" : "inside";
            assertTrue("place " + i, FirebaseMessaging.subscribedTopics().contains(topic));
            assertFalse("place " + i, FirebaseMessaging.subscribedTopics().contains(other));
        }
        // An update without a location leaves the topic as it was.
        service.get().locationCallback.onLocationResult(LocationResult.create(Collections.emptyList()));
        // The empty LocationResult has no location, and the last place was outside, so outside is
        // still subscribed.
        assertTrue(FirebaseMessaging.subscribedTopics().contains("outside"));
    }

    @Test
    public void signedInUserGetsTheFcmTokenOnTheirDocument() throws Exception {
        ParkTest.startProcess();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).apply();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = null;
        // Polls for the splash's next activity for up to 100 rounds of 100 ms looper time; the
        // short real sleeps give other threads time to run.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        // Signed in: the login answer's user is in Realm.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // A minimal signed-in user whose IdContacto 100388 picks the document, users/100388, that
        // the test then reads.
        realm.createOrUpdateAllFromJson(User.class, new JSONArray().put(new JSONObject()
                .put("tipoDocumento", "RUT").put("IdContacto", "100388").put("correo", "jpmunoz@example.cl")));
        realm.commitTransaction();
        realm.close();

        service = Robolectric.buildService(BackgroundLocationService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundLocationService.class), service.get().onBind(new Intent()));
        // MainActivity starts with the intent the splash produced, as it would after a real
        // splash.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        Task<String> install = FirebaseMessaging.getInstance().getToken();
        // Waits until the token field appears, then compares it with the token FirebaseMessaging
        // reports.
        ParkTest.idleUntil(() -> DocumentStore.get().read("users/100388").get("fcmRegistrationToken") != null);
        String token = install.getResult();
        assertEquals(token, DocumentStore.get().read("users/100388").get("fcmRegistrationToken"));

        // FCMService keeps neither new tokens nor messages.
        FCMService fcm = Robolectric.buildService(FCMService.class).create().get();
        fcm.onNewToken("another-token");
        fcm.onMessageReceived(new RemoteMessage(Collections.singletonMap("title", "Hola")));
        // The stored token is unchanged after both onNewToken and the message.
        assertEquals(token, DocumentStore.get().read("users/100388").get("fcmRegistrationToken"));
    }
}
