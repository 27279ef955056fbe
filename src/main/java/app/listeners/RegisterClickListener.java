/*
 * Handles clicks on RegisterActivity's controls, with one instance per mode. Mode 0 closes the
 * screen, 1 keeps the create-account button in step with the policy checkbox, 2 opens the privacy
 * policy page, and any other value validates the form and submits the signup. The submit path
 * reads the RUT, email and password fields and builds a new ApiResponse whose CallbackDispatcher
 * reports back to the activity. It then passes that response to the activity's UserApi register
 * call. A view field that was never set throws UninitializedPropertyAccessException.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import app.api.ApiResponse;
import app.api.UserApi;
import app.callbacks2.CallbackDispatcher;

import kotlin.jvm.internal.Intrinsics;

import com.beltario.funapp.R;
import com.beltario.funapp.views.activity.RegisterActivity;

import kotlin.UninitializedPropertyAccessException;

import kotlin.text.StringsKt;

public final class RegisterClickListener implements View.OnClickListener {
    public final int mode;
    public final RegisterActivity activity;

    @Override public final void onClick(View view) {
    switch (mode) {
        case 0: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.finish();
            return;
        }
        case 1: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // The keyboard is hidden first. The button's enabled state then matches the checkbox
            // on every click, so unchecking the box disables account creation again.
            activity.hideKeyboard();
            Button button = activity.createAccountButton;
            if (button != null) {
                CheckBox checkBox = activity.policyCheckBox;
                if (checkBox != null) {
                    button.setEnabled(checkBox.isChecked());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mCondition");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mButtonCreateAccount");
                throw null;
            }
        }
        case 2: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Uri uri = Uri.parse("https://www.funpark.example/politicas-de-privacidad-app/");
            // This is an ACTION_VIEW intent for the policy address. If no app can open it,
            // startActivity throws ActivityNotFoundException, and the catch turns that into a
            // short toast instead of a crash.
            Intent intent = new Intent("android.intent.action.VIEW", uri);

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(activity, R.string.msg_no_app_for_link, Toast.LENGTH_SHORT).show();
            }

            return;
        }
        default: {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.hideKeyboard();
            // All three validators run before their results are combined, so short-circuiting
            // never skips one.
            boolean validRut = activity.validateRut();
            boolean validEmail = activity.validateEmail();
            boolean passwordsMatch = false;

            // The passwords count as matching only if validatePassword passes and both fields are
            // equal after trimming. So "abc " and "abc" match, and a failed password check leaves
            // passwordsMatch false.
            if (activity.validatePassword()) {
                EditText passwordField = activity.passwordEditText;
                if (passwordField != null) {
                    String password = StringsKt.trim(passwordField.getText().toString()).toString();
                    EditText repeatPasswordField = activity.passwordRepeatEditText;
                    if (repeatPasswordField != null) {
                        passwordsMatch = Intrinsics.areEqual(password, StringsKt.trim(repeatPasswordField.getText().toString()).toString());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextViewPasswordRepeat");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mTextViewPassword");
                    throw null;
                }
            }

            if (validRut && validEmail && passwordsMatch) {
                // Any field read inside this try that was never set throws
                // UninitializedPropertyAccessException. The catch below logs that exception, so
                // the click does not crash.
                try {
                    TextView passwordErrorText = activity.passwordErrorView;
                    if (passwordErrorText != null) {
                        passwordErrorText.setTextColor(activity.getResources().getColor(R.color.primaryColorText));
                        activity.showProgressDialog();
                        // The response object is stored on the activity and given its
                        // CallbackDispatcher before register is called, so the listener is already
                        // in place when the result comes back.
                        ApiResponse response = new ApiResponse(0);
                        activity.signupResponse = response;
                        response.listener = new CallbackDispatcher(response, activity);
                        UserApi apiClient = activity.signupClient;
                        TextView emailField = activity.emailView;
                        if (emailField != null) {
                            String email = emailField.getText().toString();
                            AppCompatEditText rutField = activity.rutEditText;
                            if (rutField != null) {
                                // Dots are removed from the RUT before sending, so "12.345.678-5"
                                // becomes "12345678-5". String.valueOf turns a null Editable into
                                // the text "null".
                                String rut = StringsKt.replace(String.valueOf(rutField.getText()), ".", "", false);
                                EditText passField = activity.passwordEditText;
                                if (passField != null) {
                                    // Only the email, RUT and password come from the form. The
                                    // other arguments are fixed literals, and the response object
                                    // set above receives the result.
                                    apiClient.register(activity, email, "--", "--", " ", "", "", "01/01/1990", rut, "", "", "", passField.getText().toString(), "", "", activity.signupResponse);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mTextViewPassword");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mTextViewRut");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mTextViewEmail");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextPasswordError");
                        throw null;
                    }
                } catch (UninitializedPropertyAccessException exception) {
                    StringBuilder sb = new StringBuilder("We catch a error on Register View: ");
                    Log.e("Err", sb.append(exception).toString());
                }
            } else {
                // Any failed check, including a password mismatch, shows this one message and
                // sends nothing.
                activity.showSnackbar("Uno o más campos no son válidos");
            }
        }
    }
    }

    public RegisterClickListener(RegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
