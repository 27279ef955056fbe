/*
 * Routes the login screen's buttons by a constructor index: password recovery, username and
 * password login, registration, going back, Facebook login and Google sign-in. It reads and
 * updates fields on the LoginActivity passed in, such as the sign-in button, the dialogs, the
 * input fields and the request codes. Flows that start another screen use startActivityForResult
 * with the matching code from the activity. The activity then has to match that code when the
 * result comes back.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.beltario.funapp.R;
import com.beltario.funapp.views.activity.LoginActivity;
import com.beltario.funapp.views.activity.RecoverPasswordActivity;
import com.beltario.funapp.views.activity.RegisterActivity;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Arrays;
import java.util.List;

import app.callbacks2.CallbackDispatcher;

public final class LoginClickListener implements View.OnClickListener {

    public final int index;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            // The activity must tell this result apart by recoverRequestCode.
            case 0: {
                /*RECOVER PASSWORD LISTENER ---------------------------------------------------------------*/
                activity.startActivityForResult(new Intent(activity.getApplicationContext(), RecoverPasswordActivity.class), activity.recoverRequestCode);
                break;
            }
            // The button is disabled and the loading dialog shown before validation, so a second
            // tap cannot start a second login while this one runs.
            case 1: {
                /*LOGIN BUTTON LISTENER ------------------------------------------------------------------*/
                activity.signInButton.setText(activity.getString(R.string.ticket_signin_loading_session_button));
                activity.signInButton.setEnabled(false);
                activity.showLoadingDialog();
                activity.hideKeyboard();

                // The password is validated only when the username passes, because && stops at the
                // first false value.
                if (activity.validateUsername() && activity.validatePassword()) {

                    // The dispatcher is attached before login starts, so it is in place whenever
                    // the response object is filled in.
                    activity.loginResponse.listener = new CallbackDispatcher(activity.loginResponse, activity);

                    activity.sessionHelper.login(activity.getApplicationContext(), activity.validUsernameFlag, String.valueOf(activity.usernameInput.getText()), activity.passwordInput.getText().toString(), activity.loginResponse);

                } else {
                    // On failed validation the button text and enabled state are put back and the
                    // dialog is dismissed. On the success path this method leaves them as they
                    // are.
                    activity.signInButton.setText(activity.getString(R.string.ticket_signin_button_login));
                    activity.signInButton.setEnabled(true);
                    activity.progressDialog.dismiss();
                }
                break;
            }
            case 2: {
                /*REGISTER BUTTON LISTENER ---------------------------------------------------------------*/
                Log.d("REGISTER", "PRODUCTION ACTIVATED");
                activity.startActivityForResult(new Intent(activity.getApplicationContext(), RegisterActivity.class), activity.registerRequestCode);
                break;
            }
            case 3: {
                /*BACK BUTTON LISTENER -----------------------------------------------------------------------*/
                activity.finish();
                break;
            }
            // The sign-in button is disabled here too, but its text is not changed as it is in the
            // username login.
            case 4: {
                /*FACEBOOK BUTTON LISTENER ---------------------------------------------------------------*/
                activity.signInButton.setEnabled(false);
                activity.showLoadingDialog();

                // The callback is registered on the shared LoginManager instance on every tap,
                // together with the activity's callbackManager.
                LoginManager.getInstance()
                        .registerCallback(activity.callbackManager, new FacebookLoginCallback(activity));
                LoginManager loginManager = LoginManager.getInstance();
                // Read permissions for email and the public profile are asked for in this login.
                List<String> permissions = Arrays.asList("email", "public_profile");
                loginManager.logInWithReadPermissions(activity, permissions);
                break;
            }
            // The options request an ID token for the client id stored in the app's string
            // resources, and also the account email.
            default: {
                /*GOOGLE BUTTON LISTENER -----------------------------------------------------------------*/
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(activity.getString(R.string.google_client_id)).requestEmail().build();
                Intent signInIntent = GoogleSignIn.getClient(activity, gso).getSignInIntent();
                // The Google result returns under googleSignInRequestCode.
                activity.startActivityForResult(signInIntent, activity.googleSignInRequestCode);
                break;
            }
        }
    }
}
