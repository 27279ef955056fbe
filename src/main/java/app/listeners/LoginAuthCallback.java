/*
 * Handles the result of a Firebase sign-in task for LoginActivity, registered as a success or
 * failure listener by the code that starts the sign-in, such as FacebookLoginCallback with actions
 * 2 and 3. A Google success writes a login flag to shared preferences and opens MainActivity as
 * the only screen in a new task. Other successes defer to the activity's navigateToMain. Failures
 * restore the login screen by re-enabling the button and dismissing the progress dialog, then log
 * the error and show a long toast for the provider.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.views.activity.LoginActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class for several sign-in outcomes. onSuccess() and onFailure() pick their branch by action, so the action
 * must match the callback the instance is registered as.
 */
public final class LoginAuthCallback implements OnSuccessListener<AuthResult>, OnFailureListener {
    // 0: Google sign-in success, 1: Google sign-in failure, 2 and 3: Facebook credential success and failure
    public final int action;
    public final LoginActivity activity;

    public LoginAuthCallback(LoginActivity loginActivity, int action) {
        this.action = action;
        this.activity = loginActivity;
    }

    @Override // OnSuccessListener
    public void onSuccess(AuthResult result) {
        // Action 0 takes the Google path. Any other value ends in navigateToMain.
        switch (this.action) {
            case 0: {
                LoginActivity loginActivity = this.activity;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                FirebaseUser user = result.getUser();
                if (user != null) {
                    user.getEmail();
                }
                Log.d("Google Auth", "Success Login with " + result);
                // The preferences file is named after the package and opened in private mode.
                // apply() writes asynchronously, so the flag may not be on disk yet when the next
                // screen opens.
                SharedPreferences sharedPreferences = loginActivity.getApplicationContext().getSharedPreferences(loginActivity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE);
                // Each null check skips the rest of the write, so a missing preferences object or
                // editor leaves the flag unset while navigation still goes ahead.
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (editor != null) {
                        SharedPreferences.Editor loginEditor = editor.putBoolean("isLogin", true);
                        if (loginEditor != null) {
                            loginEditor.apply();
                        }
                    }
                }
                try {
                    Intent intent = new Intent(loginActivity.getApplicationContext(), MainActivity.class);
                    // Clear-top and clear-task (which needs new-task) leave the main screen alone
                    // in the task, so back cannot return to login.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    loginActivity.startActivity(intent);
                    return;
                } catch (UninitializedPropertyAccessException | IllegalStateException e) {
                    Log.e("Err", "Error: " + e);
                    return;
                }
            }
            default: {
                LoginActivity loginActivity = this.activity;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // Reached by action 2, the Facebook credential success. What follows is left to
                // navigateToMain.
                loginActivity.navigateToMain();
                return;
            }
        }
    }

    @Override // OnFailureListener
    public void onFailure(Exception exc) {
        // Action 1 is the Google failure path. Any other value, such as action 3 from the Facebook
        // flow, takes the Facebook branch and its message.
        switch (this.action) {
            case 1: {
                LoginActivity loginActivity = this.activity;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                Intrinsics.checkNotNullParameter(exc, "it");
                // The button is checked before the dialog, so an unset button throws before
                // anything is dismissed.
                Button button = loginActivity.signInButton;
                if (button != null) {
                    button.setEnabled(true);
                    AppCompatDialog progressDialog = loginActivity.progressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        Log.e("Google Auth", String.valueOf(exc.getMessage()));
                        Log.e("Google Auth", "Error " + exc);
                        // The user only sees a long toast. The exception message and details go to
                        // the log.
                        Toast.makeText(loginActivity.getApplicationContext(), "No podemos utilizar el inicio meediante Google estos momentos. Prueba con otros medios", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mProgressDialog");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mButtonLoginFragment");
                throw null;
            }
            default: {
                LoginActivity loginActivity = this.activity;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                Intrinsics.checkNotNullParameter(exc, "e");
                // Re-enabling the button lets the user retry with the same provider or another
                // one.
                Button button = loginActivity.signInButton;
                if (button != null) {
                    button.setEnabled(true);
                    AppCompatDialog progressDialog = loginActivity.progressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        Log.e("FacebookAuth", String.valueOf(exc.getMessage()));
                        Log.e("FacebookAuth", "Error " + exc);
                        Toast.makeText(loginActivity.getApplicationContext(), "No podemos utilizar el inicio de facebook en estos momentos. Prueba con otros medios", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mProgressDialog");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mButtonLoginFragment");
                throw null;
            }
        }
    }
}
