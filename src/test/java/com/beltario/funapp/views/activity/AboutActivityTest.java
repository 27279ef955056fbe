/*
 * Opens the About screen from the main activity's drawer and drives it. The test waits for both
 * logos to load and checks the version text. It clicks each logo and the privacy link and expects
 * an ACTION_VIEW intent. It taps the version through its countdown toasts to the link that the
 * ninth tap opens. It checks that every link reports a missing app with a toast, then closes About
 * through the toolbar's navigation button.
 */
package com.beltario.funapp.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutFromTheDrawerShowsLogosAndVersionOpensItsLinksAndCountsTheVersionTaps() throws Exception {
        ParkTest.startProcess();
        // The home feed is not awaited here; one idle is enough for the drawer to respond.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears activities started while the main screen opened, so the next one read is About's.
        shadowOf(main).clearNextStartedActivities();
        main.navigationView.getMenu().performIdentifierAction(R.id.action_about_us, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        // About is started with the same intent the drawer sent.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        ShadowActivity shadow = shadowOf(about);

        ImageView parkLogo = about.findViewById(R.id.mAboutBeltarioImage);
        ImageView developerLogo = about.findViewById(R.id.mAboutInnervycsImage);
        // idleUntil gives the logo loads up to 1000 steps of 10 ms before the asserts check them.
        ParkTest.idleUntil(() -> parkLogo.getDrawable() != null && developerLogo.getDrawable() != null);
        assertNotNull(parkLogo.getDrawable());
        assertNotNull(developerLogo.getDrawable());
        TextView version = about.findViewById(R.id.mTextViewVersion);
        assertEquals("Versión 1.0", version.getText().toString());

        developerLogo.performClick();
        assertView("https://www.developer.example/", shadow.getNextStartedActivity());
        parkLogo.performClick();
        assertView("https://www.park.example/", shadow.getNextStartedActivity());
        about.findViewById(R.id.mPrivacyPolicy).performClick();
        assertView("https://www.park.example/politicas-de-privacidad-app/", shadow.getNextStartedActivity());

        // The first two taps are silent.
        version.performClick();
        version.performClick();
        assertNull(ShadowToast.getLatestToast());
        // Taps three to eight count down: the third tap shows 6 and the eighth shows 1.
        for (int left = 6; left >= 1; left--) {
            version.performClick();
            assertEquals("Ahora estás a " + left + " de ser un desarrollador", ShadowToast.getTextOfLatestToast());
        }
        // No link is opened during the countdown.
        assertNull(shadow.getNextStartedActivity());
        // The ninth tap opens the link.
        version.performClick();
        assertView("https://www.youtube.com/watch?v=dQw4w9WgXcQ", shadow.getNextStartedActivity());

        // With no app able to open a web page, each link says so instead of failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The version, past its count, opens its link on each tap, so it too reports the missing
        // app.
        for (View link : new View[] {developerLogo, parkLogo, about.findViewById(R.id.mPrivacyPolicy), version}) {
            // Reset so each assertion sees only this click's toast, not the previous link's.
            ShadowToast.reset();
            link.performClick();
            assertEquals("No hay una aplicación para abrir este enlace", ShadowToast.getTextOfLatestToast());
        }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        Toolbar toolbar = about.findViewById(R.id.toolbarAbout);
        // The toolbar's navigation button is an ImageButton child; clicking each such child
        // presses it, and that finishes About.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(about.isFinishing());
    }

    private static void assertView(String page, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(page, intent.getDataString());
    }
}
