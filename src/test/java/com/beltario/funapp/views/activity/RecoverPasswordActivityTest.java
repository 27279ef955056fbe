/*
 * Tests the password recovery screen as the login screen opens it, for a result. open() stores the
 * login activity and the captured request in fields, so that a test can later hand the result back
 * to the same login screen. A known email makes the screen finish with RESULT_OK, and the login
 * screen then shows a confirmation snackbar. Empty or badly formed input is caught on the screen
 * itself, and an unknown email leaves the screen open with a snackbar.
 */
package com.beltario.funapp.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordActivityTest {

    /**
     * Set by open(); the login activity that receives the recovery screen's result.
     */
    private LoginActivity login;
    /**
     * Set by open(); its intent is used both to build the recovery screen and to deliver the
     * result back.
     */
    private ShadowActivity.IntentForResult request;

    /** The recovery screen as the login screen opens it. */
    private RecoverPasswordActivity open() {
        ParkTest.startProcess();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.textViewRecoveryPasswordLoginV2).performClick();
        // The click starts the recovery screen for a result; the shadow hands over that request
        // instead of launching it.
        request = shadowOf(login).getNextStartedActivityForResult();
        return Robolectric.buildActivity(RecoverPasswordActivity.class, request.intent).setup().get();
    }

    private static void recover(RecoverPasswordActivity activity, String email) {
        ((EditText) activity.findViewById(R.id.edtxt_ticket_recover_email)).setText(email);
        activity.findViewById(R.id.btn_ticket_recover).performClick();
    }

    @Test
    public void recoverThePasswordOfAKnownEmail() throws Exception {
        RecoverPasswordActivity activity = open();
        recover(activity, "juan.munoz@correo.example");
        // A successful request finishes the screen, which can take several idle rounds because the
        // reply arrives asynchronously.
        ParkTest.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Robolectric does not route results between activities on its own, so the RESULT_OK is
        // passed to the login screen by hand.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, null);
        ParkTest.idleUntil(() -> LoginActivityTest.snackbar(login.getWindow().getDecorView()) != null);
        assertEquals("¡Solicitud realizada exitosamente! \nPor favor, revisa tu correo.",
                LoginActivityTest.snackbar(login.getWindow().getDecorView()));
    }

    @Test
    public void emailChecksAndAnUnknownEmail() throws Exception {
        RecoverPasswordActivity activity = open();
        TextView error = activity.findViewById(R.id.textViewErrorEmail);
        // An empty field gives the required-field error at once, before any request is made.
        recover(activity, "");
        assertEquals(activity.getString(R.string.required_field), error.getText().toString());
        // An address without a domain suffix fails the email format check and is likewise rejected
        // on the screen.
        recover(activity, "juan.munoz@correo");
        assertEquals(activity.getString(R.string.error_email), error.getText().toString());

        recover(activity, "nadie@correo.example");
        ParkTest.idleUntil(() -> LoginActivityTest.snackbar(activity.getWindow().getDecorView()) != null);
        assertEquals("El correo nadie@correo.example no se encuentra registrado",
                LoginActivityTest.snackbar(activity.getWindow().getDecorView()));
        // An unknown email leaves the screen open so the user can correct it.
        assertFalse(activity.isFinishing());
    }
}
