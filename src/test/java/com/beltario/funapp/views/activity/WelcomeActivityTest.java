/*
 * Robolectric tests of WelcomeActivity, each starting with ParkTest.startProcess() and opening the
 * screen through openWelcome. The first test walks the tutorial dialog fragment tagged "signature"
 * through its four pages and checks that back is ignored. It then checks that skip dismisses the
 * dialog, stores isTutorialActive as false, and keeps a fresh welcome screen from showing the
 * tutorial again. The second test checks that the two buttons launch login and register (the
 * latter for result 1001), and that an OK result from register shows a snackbar.
 */
package com.beltario.funapp.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.home.TutorialFragment;

import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Both arrays are indexed by page 0 to 3, so the loop below needs exactly four entries in
     * each, matching the pager's page count.
     */
    private static final int[] TITLES = {R.string.tutorial_text_title_one, R.string.tutorial_text_title_two,
            R.string.tutorial_text_title_three, R.string.tutorial_text_title_four};
    private static final int[] DESCRIPTIONS = {R.string.tutorial_text_description_one,
            R.string.tutorial_text_description_two, R.string.tutorial_text_description_three,
            R.string.tutorial_text_description_four};

    /** Opens the welcome screen with the intent the splash sends when nobody is signed in. */
    private static ActivityController<WelcomeActivity> openWelcome() {
        Context app = RuntimeEnvironment.getApplication();
        // setup() drives the activity through create, start and resume, so the tutorial fragment
        // is already attached when the test looks it up by tag.
        return Robolectric.buildActivity(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).setup();
    }

    @Test
    public void tutorialShowsItsFourPagesCannotBeCancelledAndSkipEndsItForGood() throws Exception {
        ParkTest.startProcess();
        ActivityController<WelcomeActivity> welcome = openWelcome();
        TutorialFragment tutorial = (TutorialFragment) welcome.get().getSupportFragmentManager()
                .findFragmentByTag("signature");
        assertNotNull(tutorial);
        // The tutorial's views are searched in the dialog's window, not the activity's.
        Dialog dialog = tutorial.getDialog();
        ViewPager2 pager = dialog.findViewById(R.id.containerViewPager);
        for (int page = 0; page < 4; page++) {
            // Passing false switches pages without a smooth scroll, so the page can be laid out
            // without an animation.
            pager.setCurrentItem(page, false);
            View shown = shownPage(pager, page);
            ImageView image = shown.findViewById(R.id.tutorialImageView);
            // The image may arrive after the page is bound, so the test waits for a drawable
            // before asserting on it.
            ParkTest.runUntil(() -> image.getDrawable() != null);
            assertNotNull(image.getDrawable());
            assertEquals(welcome.get().getString(TITLES[page]),
                    ((TextView) shown.findViewById(R.id.tutorialTitleTextView)).getText().toString());
            assertEquals(welcome.get().getString(DESCRIPTIONS[page]),
                    ((TextView) shown.findViewById(R.id.tutorialDescriptionTextVIew)).getText().toString());
        }
        ViewGroup dots = dialog.findViewById(R.id.dotsLayout);
        // The dots container's first child holds one view per page, so four pages give four
        // children.
        assertEquals(4, ((ViewGroup) dots.getChildAt(0)).getChildCount());

        dialog.onBackPressed();
        // Idling the main looper lets any dismissal queued by the back press run; a dialog still
        // showing afterwards proves it can't be cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tutorialButtonSkip).performClick();
        ParkTest.idleUntil(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        // The default is true, so this only passes if skip actually wrote false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("com.beltario.funapp",
                Context.MODE_PRIVATE).getBoolean("isTutorialActive", true));

        welcome.pause().resume();
        // A new activity reads the stored flag and adds no fragment under the tag, while the
        // original one keeps none after pause and resume.
        assertNull(openWelcome().get().getSupportFragmentManager().findFragmentByTag("signature"));
        assertEquals(0, welcome.get().getSupportFragmentManager().getFragments().size());
    }

    private static View shownPage(ViewPager2 pager, int page) throws InterruptedException {
        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child.
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        // A page's view holder exists only once it is laid out, so the test waits for it before
        // reading its view.
        ParkTest.idleUntil(() -> list.findViewHolderForAdapterPosition(page) != null);
        return list.findViewHolderForAdapterPosition(page).itemView;
    }

    @Test
    public void buttonsOpenLoginAndRegisterAndAnAcceptedRegistrationShowsItsSnackbar() throws Exception {
        ParkTest.startProcess();
        WelcomeActivity welcome = openWelcome().get();
        ShadowActivity shadow = shadowOf(welcome);

        welcome.findViewById(R.id.btnWelcomeLogin).performClick();
        // getNextStartedActivity removes the intent it returns, so the next lookup sees only the
        // register launch.
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        welcome.findViewById(R.id.btnWelcomeRegister).performClick();
        ShadowActivity.IntentForResult register = shadow.getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), register.intent.getComponent().getClassName());
        assertEquals(1001, register.requestCode);

        // The result is matched to its request through the recorded intent and carries no data.
        shadow.receiveResult(register.intent, Activity.RESULT_OK, null);
        // The snackbar is attached asynchronously, so the test waits until its text view exists.
        ParkTest.idleUntil(() -> welcome.findViewById(R.id.snackbar_text) != null);
        assertEquals("¡Registro exitoso! Te enviamos un email de confirmación",
                ((TextView) welcome.findViewById(R.id.snackbar_text)).getText().toString());
    }
}
