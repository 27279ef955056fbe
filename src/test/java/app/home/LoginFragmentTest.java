/*
 * Covers the tickets tab of a signed-out main screen, which shows LoginFragment, and signing out
 * from the drawer. Each test starts the process through ParkTest.startProcess before building
 * MainActivity. Helpers wait for fragments by tag, read the isLogin flag from the app's shared
 * preferences, and treat the profile as shown only when the PERFIL tag holds a
 * TicketsPassesFragment.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.model.User;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;
import com.beltario.funapp.views.activity.WelcomeActivity;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in of the main screen's tickets tab (signed out), and signing out from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private static MainActivity openMain() {
        ParkTest.startProcess();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the tickets tab of a signed-out main screen: the login fragment. */
    private static LoginFragment ticketsTab(MainActivity main) throws InterruptedException {
        // The click commits the fragment asynchronously, so the helper waits for the ENTRADAS tag
        // before casting.
        main.findViewById(R.id.navigation_tickets).performClick();
        ParkTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ENTRADAS") != null);
        return (LoginFragment) main.getSupportFragmentManager().findFragmentByTag("ENTRADAS");
    }

    private static boolean isLogin() {
        // A missing isLogin key reads as false, so a fresh install counts as signed out.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.beltario.funapp", Context.MODE_PRIVATE)
                .getBoolean("isLogin", false);
    }

    private static boolean profileShown(MainActivity main) {
        // The check is by type, so a different fragment under PERFIL, or none at all, gives false.
        return main.getSupportFragmentManager().findFragmentByTag("PERFIL") instanceof TicketsPassesFragment;
    }

    @Test
    public void signInWithUserNameFromTheTicketsTabShowsTheProfile() throws Exception {
        MainActivity main = openMain();
        LoginFragment fragment = ticketsTab(main);
        ((EditText) fragment.requireView().findViewById(R.id.inputUsernameLoginV2)).setText("jpmunoz");
        ((EditText) fragment.requireView().findViewById(R.id.edtxt_login_password_v2)).setText("Montana77");
        // The sign-in must show the profile, set isLogin, and store the contact 100388 in Realm
        // with its email. The Realm instance opened for the check is closed afterwards.
        fragment.requireView().findViewById(R.id.buttonSignInLoginV2).performClick();
        ParkTest.idleUntil(() -> profileShown(main));

        assertTrue(profileShown(main));
        assertTrue(isLogin());
        Realm realm = Realm.getDefaultInstance();
        User user = realm.where(User.class).equalTo("IdContacto", "100388").findAll().get(0);
        assertEquals("juan.munoz@correo.example", user.realmGet$correo());
        realm.close();
    }

    @Test
    public void signInWithFacebookFromTheTicketsTab() throws Exception {
        MainActivity main = openMain();
        LoginFragment fragment = ticketsTab(main);
        ShadowActivity shadow = shadowOf(main);

        // With a null result the cancel path opens no profile, so the test only idles the main
        // looper and then checks that nothing changed.
        LoginManager.setNextResult(null, null);
        fragment.requireView().findViewById(R.id.buttonFacebookLoginV2).performClick();
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(profileShown(main));
        assertFalse(isLogin());

        // The successful result must show the profile, toast the email, and leave FirebaseAuth
        // signed in with that email.
        LoginManager.setNextResult("fb-58", "pedro.soto@facebook.example");
        fragment.requireView().findViewById(R.id.buttonFacebookLoginV2).performClick();
        request = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        ParkTest.idleUntil(() -> profileShown(main));
        assertTrue(profileShown(main));
        assertEquals("Tu Login con email es pedro.soto@facebook.example", ShadowToast.getTextOfLatestToast());
        assertEquals("pedro.soto@facebook.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void theBuyTicketsCardOpensItsPage() throws Exception {
        MainActivity main = openMain();
        // The buy-tickets card must open the sales page through an ACTION_VIEW intent with the
        // expected URL.
        ticketsTab(main).requireView().findViewById(R.id.cardViewBuyTicketsLoginV2).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://tickets.example/venta-online/", page.getDataString());
    }

    @Test
    public void signingOutFromTheDrawerReturnsToTheWelcomeScreen() throws Exception {
        ParkTest.startProcess();
        // isLogin is set before the activity is built, so the main screen opens signed in and the
        // drawer offers sign-out.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.beltario.funapp", Context.MODE_PRIVATE)
                .edit().putBoolean("isLogin", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoogleSignIn.setNextAccount(new GoogleSignInAccount("google-9", "lucia.perez@gmail.example"));
        GoogleSignIn.getClient(main, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(main.getString(R.string.google_client_id)).build()).getSignInIntent();
        // The id token is kept so the test can later check that signing out forgot the Google
        // account.
        String idToken = GoogleSignIn.getSignedInAccountFromIntent(new Intent()).getResult().getIdToken();

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_close_session, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Sign-out takes effect only after the positive button of the confirmation dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent welcome = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The flags are masked so that other flags on the intent do not break the comparison. Both
        // CLEAR_TOP and CLEAR_TASK must be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                welcome.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertFalse(isLogin());
        assertNull(GoogleSignIn.accountForIdToken(idToken));
    }
}
