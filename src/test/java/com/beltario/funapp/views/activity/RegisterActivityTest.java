/*
 * Tests account registration. The first test walks the flow from the tickets tab, where the login
 * fragment starts the registration screen for a result. The second test builds the screen directly
 * and goes through the field rules and refusals. The fill helper types into all four fields and
 * taps create, so every fill call is a full submit, and errors are read back from the fields or
 * from snackbars. storedRut checks the result in the shared DocumentStore by scanning the user
 * documents for the email.
 */
package com.beltario.funapp.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.home.LoginFragment;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import parkserver.DocumentStore;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Sets RUT, email, password and repeated password, then taps create, so each call submits the
     * whole form again.
     */
    private static void fill(RegisterActivity activity, String rut, String email, String password, String repeat) {
        ((EditText) activity.findViewById(R.id.edtxt_ticket_signup_rut)).setText(rut);
        ((EditText) activity.findViewById(R.id.edtxt_ticket_signup_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edtxt_ticket_signup_password)).setText(password);
        ((EditText) activity.findViewById(R.id.edtxt_ticket_signup_repeat_password)).setText(repeat);
        activity.findViewById(R.id.btn_ticket_signup_create).performClick();
    }

    /**
     * Returns the RUT field's error as text, or null when the field has none, which lets
     * assertNull confirm a valid RUT.
     */
    private static String rutError(RegisterActivity activity) {
        CharSequence error = ((EditText) activity.findViewById(R.id.edtxt_ticket_signup_rut)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Scans every child of "users" in order and returns the RUT of the first user whose email
     * matches, or null if none does.
     */
    private static String storedRut(String email) {
        DocumentStore store = DocumentStore.get();
        for (String path : store.children("users")) {
            Map<String, Object> user = store.read(path);
            if (email.equals(user.get("email"))) {
                return (String) user.get("rut");
            }
        }
        return null;
    }

    @Test
    public void createAnAccountFromTheTicketsTab() throws Exception {
        ParkTest.startProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_tickets).performClick();
        // The tab switch adds the fragment asynchronously, so the test waits until the tag
        // "ENTRADAS" is found before casting it.
        ParkTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ENTRADAS") != null);
        LoginFragment fragment = (LoginFragment) main.getSupportFragmentManager().findFragmentByTag("ENTRADAS");
        fragment.requireView().findViewById(R.id.buttonSignUpLoginV2).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, request.intent).setup().get();

        // The create button stays disabled until the policy checkbox is ticked.
        assertFalse(activity.createAccountButton.isEnabled());
        activity.policyCheckBox.performClick();
        assertTrue(activity.createAccountButton.isEnabled());
        // Tapping the policy text starts a view intent whose data string is the policy page.
        activity.policyTextView.performClick();
        assertEquals("https://www.funpark.example/politicas-de-privacidad-app/",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // The password carries a trailing space that the repeat lacks, and the registration still
        // goes through.
        fill(activity, "12345678-5", "valentina.reyes@correo.example", "Clave2024 ", "Clave2024");
        ParkTest.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The RUT is stored as typed here, without dot separators.
        assertEquals("12345678-5", storedRut("valentina.reyes@correo.example"));

        // Hands the registration result to the main screen by hand so its snackbar can appear.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        ParkTest.idleUntil(() -> LoginActivityTest.snackbar(main.getWindow().getDecorView()) != null);
        assertEquals("Registro exitoso. Ya puedes iniciar sesión con tu correo valentina.reyes@correo.example",
                LoginActivityTest.snackbar(main.getWindow().getDecorView()));
    }

    @Test
    public void registrationRulesAndRefusals() throws Exception {
        ParkTest.startProcess();
        // Built without an intent from a caller, since this test only exercises the form.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Ticks the policy box first so the create button is enabled for every submit below.
        activity.policyCheckBox.performClick();

        // The check digit 4 is refused, where the same number with 5 is accepted further down.
        fill(activity, "12345678-4", "ana@correo.example", "Clave2024", "Clave2024");
        assertEquals(activity.getString(R.string.error_check_digit), rutError(activity));
        // The general snackbar appears asynchronously, after the field error is already set.
        ParkTest.idleUntil(() -> LoginActivityTest.snackbar(activity.getWindow().getDecorView()) != null);
        assertEquals("Uno o más campos no son válidos", LoginActivityTest.snackbar(activity.getWindow().getDecorView()));
        // A letter among the digits gives the invalid-RUT error instead of the check-digit one.
        fill(activity, "12a45678-5", "ana@correo.example", "Clave2024", "Clave2024");
        assertEquals(activity.getString(R.string.error_run_invalidate), rutError(activity));
        fill(activity, "", "ana@correo.example", "Clave2024", "Clave2024");
        assertEquals(activity.getString(R.string.required_field), rutError(activity));
        // With a valid RUT the field error clears and the text is reformatted with dots, even
        // though the email fails in the same submit.
        fill(activity, "12345678-5", "ana@correo", "Clave2024", "Clave2024");
        assertNull(rutError(activity));
        assertEquals("12.345.678-5", ((EditText) activity.findViewById(R.id.edtxt_ticket_signup_rut)).getText().toString());
        assertEquals(activity.getString(R.string.error_email),
                ((EditText) activity.findViewById(R.id.edtxt_ticket_signup_email)).getError().toString());
        // A short all-lowercase password fails, and its error is shown in a separate view, not on
        // the field.
        fill(activity, "12345678-5", "ana@correo.example", "clave", "clave");
        assertEquals(activity.getString(R.string.error_password), activity.passwordErrorView.getText().toString());
        // A repeat that differs from the password keeps the screen open.
        fill(activity, "12345678-5", "ana@correo.example", "Clave2024", "Clave2025");
        assertFalse(activity.isFinishing());

        // Old snackbars are dismissed so the wait below cannot match text left from the earlier
        // submits.
        LoginActivityTest.dismissSnackbars(activity.getWindow().getDecorView());
        // A RUT typed with dots is accepted as input, and the email already belongs to a stored
        // user.
        fill(activity, "11.111.111-1", "camila.valdes@correo.example", "Clave2024", "Clave2024");
        // String.valueOf turns a missing snackbar into "null", so startsWith can be called safely
        // while waiting for the refusal text.
        ParkTest.idleUntil(() -> String.valueOf(LoginActivityTest.snackbar(activity.getWindow().getDecorView())).startsWith("El correo"));
        assertEquals("El correo camila.valdes@correo.example ya se encuentra registrado",
                LoginActivityTest.snackbar(activity.getWindow().getDecorView()));
        assertFalse(activity.isFinishing());
    }
}
