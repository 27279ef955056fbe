/*
 * Routes each click on the login screen to one action, chosen by the integer passed at
 * construction. 0 opens the sale address in another app, 1 validates the credentials and starts an
 * API login, 2 opens registration, 3 registers the Facebook login callback, 4 opens password
 * recovery, and any other value dismisses the fragment's snackbar. All state lives in the shared
 * login fragment. Of the fragment's fields, only the login response's listener is assigned here.
 * Most branches throw an uninitialized-property exception when a fragment field they need is still
 * unset.
 */
package app.home;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.facebook.login.widget.LoginButton;
import com.beltario.funapp.R;
import com.beltario.funapp.views.activity.RecoverPasswordActivity;
import com.beltario.funapp.views.activity.RegisterActivity;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import kotlin.jvm.internal.Intrinsics;
import app.api.ApiResponse;
import app.api.UserApi;
import app.callbacks2.CallbackDispatcher;

// Handles the clicks of the login screen; action selects which button was pressed.
public final class LoginClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value outside 0 to 4 falls to the snackbar dismissal.
     */
    public final int action;
    public final LoginFragment loginFragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int currentAction = this.action;
        LoginFragment fragment = this.loginFragment;
        switch (currentAction) {
            case 0: {
                Intrinsics.checkNotNullParameter(fragment, "");
                // ACTION_VIEW lets the system choose an app for the URI. If none can handle it,
                // startActivity throws ActivityNotFoundException, which becomes a short toast
                // instead of a crash.
                Uri uri = Uri.parse(ComprarEntradasFragment.SALE_URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    fragment.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(fragment.getContext(), R.string.msg_no_app_for_link, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 1: {
                Intrinsics.checkNotNullParameter(fragment, "");
                // Before validation runs, the login button is relabelled and disabled and a
                // non-cancelable spinner dialog is shown, so the button cannot be pressed again
                // while the attempt is in progress.
                Button button = fragment.loginButton;
                boolean valid = false;
                if (button != null) {
                    button.setText(fragment.getString(R.string.ticket_signin_loading_session_button));
                    Button button2 = fragment.loginButton;
                    if (button2 != null) {
                        button2.setEnabled(false);
                        // The progress dialog field is read again before each call, with a null
                        // check each time. An unset dialog throws at the first step that reaches
                        // it.
                        ProgressDialog progressDialog = fragment.progressDialog;
                        if (progressDialog != null) {
                            // The dialog message uses the same loading string as the button label.
                            progressDialog.setMessage(fragment.getResources().getString(R.string.ticket_signin_loading_session_button));
                            ProgressDialog progressDialog2 = fragment.progressDialog;
                            if (progressDialog2 != null) {
                                progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                ProgressDialog progressDialog3 = fragment.progressDialog;
                                if (progressDialog3 != null) {
                                    progressDialog3.setIndeterminate(true);
                                    ProgressDialog progressDialog4 = fragment.progressDialog;
                                    if (progressDialog4 != null) {
                                        progressDialog4.setCancelable(false);
                                        ProgressDialog progressDialog5 = fragment.progressDialog;
                                        if (progressDialog5 != null) {
                                            progressDialog5.show();
                                            fragment.hideKeyboard();
                                            // Because && short-circuits, validatePassword runs
                                            // only when validateUsername returns true. With an
                                            // invalid username, the password is not checked at
                                            // all.
                                            if (fragment.validateUsername() && fragment.validatePassword()) {
                                                valid = true;
                                            }
                                            if (valid) {
                                                ApiResponse apiResponse = fragment.loginResponse;
                                                // A new CallbackDispatcher, built from the response
                                                // and the fragment, becomes the response's listener
                                                // before login is called. It replaces any listener
                                                // that an earlier click assigned.
                                                apiResponse.listener = new CallbackDispatcher(apiResponse, fragment);
                                                UserApi userApi = fragment.userApi;
                                                // The context comes from the root view and the state
                                                // from the fragment's validationState. Both are read
                                                // at click time.
                                                View rootView = fragment.rootView;
                                                if (rootView != null) {
                                                    Context context = rootView.getContext();
                                                    String state = fragment.validationState;
                                                    AppCompatEditText usernameInput = fragment.usernameInput;
                                                    if (usernameInput != null) {
                                                        // If getText returns null, String.valueOf yields the
                                                        // text null.
                                                        String username = String.valueOf(usernameInput.getText());
                                                        EditText passwordInput = fragment.passwordInput;
                                                        if (passwordInput != null) {
                                                            // After this return, the button stays disabled and
                                                            // the dialog stays visible. Nothing in this branch
                                                            // restores them once the request has been sent.
                                                            userApi.login(context, state, username, passwordInput.getText().toString(), fragment.loginResponse);
                                                            return;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("mTextViewPassword");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("mTextViewUsername");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("nView");
                                                throw null;
                                            }
                                            // Validation failed, so the button label and enabled
                                            // state are restored. The dialog is hidden rather than
                                            // dismissed, so the same dialog object remains usable
                                            // for the next attempt.
                                            Button button3 = fragment.loginButton;
                                            if (button3 != null) {
                                                button3.setText(fragment.getString(R.string.ticket_signin_button_login));
                                                Button button4 = fragment.loginButton;
                                                if (button4 != null) {
                                                    button4.setEnabled(true);
                                                    ProgressDialog progressDialog6 = fragment.progressDialog;
                                                    if (progressDialog6 != null) {
                                                        progressDialog6.hide();
                                                        return;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("mProgressDialog");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("mButtonLoginFragment");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("mButtonLoginFragment");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("mProgressDialog");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("mProgressDialog");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("mProgressDialog");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mProgressDialog");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mProgressDialog");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mButtonLoginFragment");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mButtonLoginFragment");
                throw null;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(fragment, "");
                Log.d("REGISTER", "PRODUCTION ACTIVATED");
                FragmentActivity activity = fragment.getActivity();
                // getActivity returns null when the fragment is not attached. checkNotNull then
                // throws before the Intent is built.
                Intrinsics.checkNotNull(activity);
                // startActivityForResult on the fragment sends the result back to the fragment,
                // tagged with its registerRequestCode.
                fragment.startActivityForResult(new Intent(activity, RegisterActivity.class), fragment.registerRequestCode);
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(fragment, "");
                // This click only registers a new FacebookLoginCallback on the Facebook button
                // with the fragment's callback manager. It does not start a login itself, and each
                // click registers another instance.
                LoginButton facebookButton = fragment.facebookButton;
                if (facebookButton != null) {
                    com.facebook.CallbackManager callbackManager = fragment.callbackManager;
                    if (callbackManager != null) {
                        FacebookLoginCallback facebookLoginCallback = new FacebookLoginCallback(fragment);
                        // Registers the callback with the button's login manager.
                        facebookButton.registerCallback(callbackManager, facebookLoginCallback);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mCallbackManager");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mButtonFacebook");
                    throw null;
                }
            }
            case 4: {
                Intrinsics.checkNotNullParameter(fragment, "");
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                // Same pattern as registration, but the result is tagged with recoveryRequestCode.
                fragment.startActivityForResult(new Intent(activity, RecoverPasswordActivity.class), fragment.recoveryRequestCode);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(fragment, "");
                // A null snackbar is not an error here: the click does nothing.
                BaseTransientBottomBar snackbar = fragment.snackbar;
                if (snackbar != null) {
                    snackbar.dismiss();
                    return;
                }
                return;
            }
        }
    }

    /**
     * The action value is never checked, so an unknown value gets the snackbar behavior.
     */
    public LoginClickListener(LoginFragment loginFragment, int action) {
        this.action = action;
        this.loginFragment = loginFragment;
    }
}
