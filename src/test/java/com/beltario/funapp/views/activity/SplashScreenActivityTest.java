/*
 * Tests the launch screen. startUp builds the splash and repeatedly advances the main looper while
 * giving background work real time, until the splash starts its next screen, then checks that it
 * finished itself. The first test runs it twice: signed out it opens the welcome screen after
 * storing the games in Realm and subscribing to the "all" topic; with the "isLogin" preference set
 * it opens the main screen. The second test points the HTTP client at a closed port and drives the
 * retry dialog, restoring the shared client and base URL property in finally.
 */
package com.beltario.funapp.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.ClientHolder;
import app.model.GameModel;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;
import com.google.firebase.messaging.FirebaseMessaging;

import http.ApiClient;
import io.realm.Realm;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** Starts the splash as the launcher does, lets the points load and the delay pass; the screen it opens. */
    private Intent startUp() throws Exception {
        ParkTest.startProcess();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = null;
        // At most 100 rounds of 100 ms of looper time and 20 ms of real sleep, so about 10 s
        // simulated and 2 s real before giving up with next still null.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // idleFor only moves the main looper's clock; the real sleep gives background loading
            // threads time to finish.
            Thread.sleep(20);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void startOpensWelcomeWhenSignedOutAndMainWhenSignedIn() throws Exception {
        Intent next = startUp();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        Realm realm = Realm.getDefaultInstance();
        // The server data yields 21 stored games, 12 of them with lpType 1.
        assertEquals(21, realm.where(GameModel.class).findAll().size());
        assertEquals(12, realm.where(GameModel.class).equalTo("lpType", 1).findAll().size());
        realm.close();
        assertTrue(FirebaseMessaging.subscribedTopics().contains("all"));

        // Writes "isLogin" to the app's private preferences, which makes the second start go to
        // the main screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.beltario.funapp", Context.MODE_PRIVATE)
                .edit().putBoolean("isLogin", true).apply();
        next = startUp();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only one screen is started per launch; the queue is empty after the main screen's
        // intent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsRetryDialogThatFetchesAgainOrCloses() throws Exception {
        ParkTest.startProcess();
        ApiClient parkClient = ClientHolder.client;
        String parkUrl = System.getProperty(ApiClient.BASE_URL_PROPERTY);
        // Port 0 lets the system pick a free port, and closing the socket right away leaves a port
        // where connections are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        // The shared client is replaced after the property change; the original is kept in
        // parkClient and put back in finally.
        ClientHolder.client = new ApiClient(0);
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            AlertDialog first = retryDialog(null);
            // The dialog cannot be cancelled, so only its buttons close it.
            assertFalse(shadowOf(first).isCancelable());
            assertEquals(splash.getString(R.string.alert_internet_error_description_1),
                    ((TextView) first.findViewById(android.R.id.message)).getText().toString());

            // Retry fetches again, and since the server is still unreachable a new dialog instance
            // appears.
            first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AlertDialog second = retryDialog(first);
            assertFalse(splash.isFinishing());
            // The negative button closes the splash once the looper has run.
            second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(splash.isFinishing());
            // Closing from the dialog starts no other screen.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            ClientHolder.client = parkClient;
            System.setProperty(ApiClient.BASE_URL_PROPERTY, parkUrl);
        }
    }

    /** Waits (the HTTP client retries a refused connection for a while) for a retry dialog other than the last one. */
    private static AlertDialog retryDialog(AlertDialog last) throws InterruptedException {
        // The latest dialog stays the old one until a new one is shown, so the condition requires
        // an instance different from last.
        ParkTest.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != last);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(last, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
