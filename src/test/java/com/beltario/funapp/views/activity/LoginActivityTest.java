/*
 * Robolectric tests of the sign-in screen: e-mail and password sign-in, field checks, server
 * refusals, and sign-in through Google and Facebook. Each test builds the screen with open(),
 * fills or taps its views, then waits with ParkTest.idleUntil for the asynchronous outcome: a
 * snackbar, a toast or an intent for the main screen. It then checks the "isLogin" preference, the
 * FirebaseAuth current user and, for e-mail sign-in, the Realm User row. The snackbar helpers are
 * package-visible, and the group checklist tests reuse dismissSnackbars.
 */
package com.beltario.funapp.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.api.UserApi;
import app.model.User;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The login screen as the welcome screen opens it. */
    private static LoginActivity open() {
        // Runs on every open(), so a second screen built in the same test, as the Facebook case
        // does, gets it again before being built.
        ParkTest.startProcess();
        // setup() drives create, start and resume, so the screen's views exist and can be found
        // when it is returned.
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    private static void signIn(LoginActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.inputUsernameLoginV2)).setText(username);
        ((EditText) activity.findViewById(R.id.inputPasswordLoginV2)).setText(password);
        // The click only starts the sign-in, and server answers arrive later, so callers must wait
        // before checking the outcome.
        activity.findViewById(R.id.buttonSignInLoginV2).performClick();
    }

    /** The text of the snackbar shown in the view tree, or null. */
    static String snackbar(View view) {
        // Matched by the material library's id, so any snackbar in the tree is found, whatever
        // layout holds it.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            return ((TextView) view).getText().toString();
        }
        // Depth-first, in child order: the first snackbar text met wins, and leaf views that are
        // not it yield null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = snackbar(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Taps OK on the snackbar shown, and on each one queued behind it, until none is left. A snackbar
     * queued behind a shown one is held only weakly until it shows, so a garbage collection can drop it.
     */
    static void dismissSnackbars(View root) throws InterruptedException {
        // The action view is looked up again on each pass, because once one snackbar is dismissed
        // the next queued one shows in a new view; the loop ends when none is attached.
        for (View ok; (ok = root.findViewById(com.google.android.material.R.id.snackbar_action)) != null; ) {
            ok.performClick();
            // ok is reassigned by the loop, so the lambda needs this effectively final copy.
            View tapped = ok;
            // Without this wait the next lookup could find the same view again before it has left
            // the window.
            ParkTest.idleUntil(() -> !tapped.isAttachedToWindow());
        }
    }

    /**
     * Starts at the decor view so snackbars attached anywhere in the window are found.
     */
    private static String snackbar(Activity activity) {
        return snackbar(activity.getWindow().getDecorView());
    }

    private static boolean isLogin() {
        // Reads the "com.beltario.funapp" preferences; a missing key reads as false, so a screen
        // that never wrote it counts as signed out.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.beltario.funapp", Context.MODE_PRIVATE)
                .getBoolean("isLogin", false);
    }

    /** The flags that leave the main screen alone in a new task, so back cannot return to sign-in. */
    private static final int MAIN_ALONE = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    private static Intent mainOpened(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        ParkTest.idleUntil(() -> {
            // getNextStartedActivity removes the intent from the queue, so started intents with no
            // component are used up and skipped while polling.
            Intent started = shadow.getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                next[0] = started;
            }
            // Stops the wait as soon as an intent naming a component has been kept.
            return next[0] != null;
        });
        return next[0];
    }

    @Test
    public void signInWithEmailAndPasswordStoresTheUserAndOpensTheMainScreen() throws Exception {
        LoginActivity activity = open();
        signIn(activity, "camila.valdes@correo.example", "Parque2024");
        // Waits instead of checking at once, because sign-in ends asynchronously after the click.
        Intent next = mainOpened(activity);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masking with MAIN_ALONE checks all three flags are set, while extra flags on the intent
        // are allowed.
        assertEquals(MAIN_ALONE, next.getFlags() & MAIN_ALONE);
        assertTrue(isLogin());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        Realm realm = Realm.getDefaultInstance();
        // get(0) throws when no User with that IdContacto was stored, so this line also checks
        // that sign-in saved the user.
        User user = realm.where(User.class).equalTo("IdContacto", "100245").findAll().get(0);
        assertEquals("camila.valdes@correo.example", user.realmGet$correo());
        // Closes the instance obtained above, since each getDefaultInstance call on a thread is
        // counted and must be closed.
        realm.close();
    }

    @Test
    public void signInRulesAndRefusals() throws Exception {
        LoginActivity activity = open();
        // The same error views serve every attempt below, so each assertion reads the text left by
        // the latest click.
        TextView usernameError = activity.findViewById(R.id.textViewErrorUsername);
        TextView passwordError = activity.findViewById(R.id.textViewErrorPassword);

        // A whitespace-only username counts as empty and gets the required-field text.
        signIn(activity, "  ", "Parque2024");
        assertEquals(activity.getString(R.string.required_field), usernameError.getText().toString());
        // A username that is not blank but that the screen rejects gets the format error instead.
        signIn(activity, "camila@correo", "Parque2024");
        assertEquals(activity.getString(R.string.error_username), usernameError.getText().toString());
        signIn(activity, "camila.valdes@correo.example", " ");
        assertEquals(activity.getString(R.string.required_field), passwordError.getText().toString());
        // Local check failures leave the button enabled, so the following clicks still reach the
        // screen.
        assertTrue(activity.signInButton.isEnabled());

        // This password passes the local checks, so the request reaches the server, and the
        // refusal comes back in a snackbar.
        signIn(activity, "camila.valdes@correo.example", "Parque2025");
        ParkTest.idleUntil(() -> snackbar(activity) != null);
        assertEquals("Usuario o contraseña incorrectos", snackbar(activity));
        // Cleared so the next snackbar read is the new answer, not this one.
        dismissSnackbars(activity.getWindow().getDecorView());

        String base = UserApi.client.releaseUrl;
        // The assertion below expects this base path to make the server answer with status 404.
        UserApi.client.releaseUrl = base + "offline/";
        try {
            signIn(activity, "camila.valdes@correo.example", "Parque2024");
            // String.valueOf turns a missing snackbar into "null", so the wait keeps polling until
            // the 404 message shows.
            ParkTest.idleUntil(() -> String.valueOf(snackbar(activity)).endsWith("404"));
        } finally {
            // Restored in finally because the client is a shared static and later tests need the
            // normal base.
            UserApi.client.releaseUrl = base;
        }
        assertEquals("El servidor de Parque Ejemplo envió un estado HTTP incorrecto: 404", snackbar(activity));
        // Neither refusal set the login flag or opened another screen.
        assertFalse(isLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Taps a sign-in button and gives the sign-in service's answer back to the screen. */
    private static void answer(LoginActivity activity, int button, int resultCode) {
        // The tap starts the provider's screen for a result; Robolectric only records the request.
        activity.findViewById(button).performClick();
        // Would be null, and the next line would throw, if the button started no activity for a
        // result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The result is handed back with an empty Intent, so only the result code and the
        // provider's next prepared answer matter.
        shadowOf(activity).receiveResult(request.intent, resultCode, new Intent());
    }

    @Test
    public void signInWithGoogleAndWithFacebook() throws Exception {
        LoginActivity activity = open();
        // Starts with no Firebase user, so the null check further down reflects only this test's
        // attempts.
        FirebaseAuth.getInstance().signOut();
        // An account with a null id: the screen refuses it with a toast instead of signing in.
        GoogleSignIn.setNextAccount(new GoogleSignInAccount(null, "sin.id@gmail.example"));
        answer(activity, R.id.buttonSignInWithGoogle, Activity.RESULT_OK);
        ParkTest.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No podemos utilizar el inicio meediante Google estos momentos. Prueba con otros medios",
                ShadowToast.getTextOfLatestToast());
        // Both values null with RESULT_CANCELED stands for a Facebook sign-in the user backed out
        // of.
        LoginManager.setNextResult(null, null);
        answer(activity, R.id.buttonSignInWithFacebook, Activity.RESULT_CANCELED);
        // The button becoming enabled again marks the end of the cancelled flow.
        ParkTest.idleUntil(activity.signInButton::isEnabled);
        assertFalse(isLogin());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // An account that has an id completes sign-in and opens the main screen.
        GoogleSignIn.setNextAccount(new GoogleSignInAccount("google-7", "ana.rojas@gmail.example"));
        answer(activity, R.id.buttonSignInWithGoogle, Activity.RESULT_OK);
        Intent main = mainOpened(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MAIN_ALONE, main.getFlags() & MAIN_ALONE);
        assertEquals("ana.rojas@gmail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertTrue(isLogin());

        // A new screen, because the first one has already handed off to the main screen.
        LoginActivity second = open();
        LoginManager.setNextResult("fb-31", "ana.rojas@facebook.example");
        answer(second, R.id.buttonSignInWithFacebook, Activity.RESULT_OK);
        assertEquals(MainActivity.class.getName(), mainOpened(second).getComponent().getClassName());
        // The Firebase user is now the one from the Facebook account, not the earlier Google one.
        assertEquals("ana.rojas@facebook.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }
}
