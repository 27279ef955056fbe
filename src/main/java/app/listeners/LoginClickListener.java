package app.listeners;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.beltario.funapp.R;
import com.beltario.funapp.views.activity.LoginActivity;
import com.beltario.funapp.views.activity.RecoverPasswordActivity;
import com.beltario.funapp.views.activity.RegisterActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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
        // 0 recovers the password, 1 logs in with the entered credentials, 2 registers, 3 goes
        // back and 4 uses Facebook. Any other index starts Google sign-in.
        switch (index) {
            case 0: {
                /*RECOVER PASSWORD LISTENER ---------------------------------------------------------------*/
                activity.startActivityForResult(new Intent(activity.getApplicationContext(), RecoverPasswordActivity.class), activity.googleSignInRequestCode);
                break;
            }
            case 1: {
                /*LOGIN BUTTON LISTENER ------------------------------------------------------------------*/
                activity.signInButton.setText(activity.getString(R.string.ticket_signin_loading_session_button));
                // Disabled before validation so a second tap cannot start a parallel login. The
                // failed-validation branch must re-enable it and dismiss the dialog.
                activity.signInButton.setEnabled(false);
                activity.showLoadingDialog();
                activity.hideKeyboard();

                // Short-circuit: the password is not validated when the username fails.
                if (activity.validateUsername() && activity.validatePassword()) {

                    // A new dispatcher is attached before every login attempt, so the result is
                    // routed to this activity.
                    activity.passwordHelper.listener = new CallbackDispatcher(activity.passwordHelper, activity);

                    activity.sessionHelper.login(activity.getApplicationContext(), activity.validUsernameFlag, String.valueOf(activity.usernameInput.getText()), activity.passwordInput.getText().toString(), activity.passwordHelper);

                } else {
                    activity.signInButton.setText(activity.getString(R.string.ticket_signin_button_login));
                    activity.signInButton.setEnabled(true);
                    activity.progressDialog.dismiss();
                }
                break;
            }
            case 2: {
                /*REGISTER BUTTON LISTENER ---------------------------------------------------------------*/
                Log.d("REGISTER", "PRODUCTION ACTIVATED");
                activity.startActivityForResult(new Intent(activity.getApplicationContext(), RegisterActivity.class), activity.secondRequestCode);
                break;
            }
            case 3: {
                /*BACK BUTTON LISTENER -----------------------------------------------------------------------*/
                activity.finish();
                break;
            }
            case 4: {
                /*FACEBOOK BUTTON LISTENER ---------------------------------------------------------------*/
                activity.signInButton.setEnabled(false);
                activity.showLoadingDialog();

                // FacebookLoginCallback is registered with activity.callbackManager before the
                // login request starts, so the response has a handler when it returns.
                p3.x_2.j
                        .a().i(activity.callbackManager, new FacebookLoginCallback(activity));
                p3.x_2 loginManager = p3.x_2.j.a();
                // Requests the email and public_profile permissions.
                List permissions = sc.b_2.n(new String[]{"email", "public_profile"});
                p3.r_2 loginConfig = new p3.r_2(permissions, null, 2);
                Log.w(p3.x_2.l,
                        "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().");
                p3.q_2.d_2 loginRequest = loginManager.a(loginConfig);
                loginManager.k(new p3.x_2.a_2(activity), loginRequest);
                break;
            }
            default: {
                /*GOOGLE BUTTON LISTENER -----------------------------------------------------------------*/
                GoogleSignInOptions defaultOptions = GoogleSignInOptions.p;
                new HashSet<>();
                new HashMap<>();
                Objects.requireNonNull(defaultOptions, "null reference");
                // Copied into a new set so adding scopes below leaves the shared default options
                // unchanged.
                HashSet scopes = new HashSet<>(defaultOptions.g);
                boolean serverAuthCodeRequested = defaultOptions.j;
                boolean forceCodeForRefreshToken = defaultOptions.k;
                String serverClientId = defaultOptions.l;
                Account account = defaultOptions.h;
                String hostedDomain = defaultOptions.m;
                Map<Integer, w4.a_2> extensions = GoogleSignInOptions.R0(defaultOptions.n);
                String logSessionId = defaultOptions.o;
                String clientId = activity.getString(R.string.google_client_id);
                com.google.android.gms.common.internal.a_2.f(clientId);
                // Fails with "two different server client ids provided" when the defaults already
                // hold a server client id that differs from google_client_id.
                com.google.android.gms.common.internal.a_2.b(serverClientId == null || serverClientId.equals(clientId),
                        "two different server client ids provided");
                scopes.add(GoogleSignInOptions.r);
                if (scopes.contains(GoogleSignInOptions.u)) {
                    Scope overlappingScope = GoogleSignInOptions.t;
                    if (scopes.contains(overlappingScope)) {
                        scopes.remove(overlappingScope);
                    }
                }
                if (account == null || !scopes.isEmpty()) {
                    scopes.add(GoogleSignInOptions.s);
                }
                GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                        serverAuthCodeRequested, forceCodeForRefreshToken, clientId, hostedDomain, extensions, logSessionId);

                v4.a_2 mGoogleSignInClient = new v4.a_2(activity, gso);
                Context clientContext = mGoogleSignInClient.a;
                // e() minus one selects the intent. 2 uses the fallback action, 3 uses the plain
                // sign-in intent, and anything else uses the no-implementation action.
                int signInMode = mGoogleSignInClient.e() - 1;
                Intent signInIntent;
                if (signInMode != 2) {
                    if (signInMode != 3) {
                        GoogleSignInOptions clientOptions = mGoogleSignInClient.d;
                        w4.l_2.a.a("getNoImplementationSignInIntent()");
                        signInIntent = w4.l_2.a(clientContext, clientOptions);
                        signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                    } else {
                        signInIntent = w4.l_2.a(clientContext, mGoogleSignInClient.d);
                    }
                } else {
                    GoogleSignInOptions clientOptions = mGoogleSignInClient.d;
                    w4.l_2.a.a("getFallbackSignInIntent()");
                    signInIntent = w4.l_2.a(clientContext, clientOptions);
                    signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                }
                // The Google result returns under request code 1000, not googleSignInRequestCode.
                activity.startActivityForResult(signInIntent, 1000);
                break;
            }
        }
    }
}
