/*
 * Receives the Facebook login outcome for LoginActivity. On success it turns the Facebook access
 * token into a Firebase credential and signs in, leaving the result to two LoginAuthCallback
 * instances. On cancel or error it restores the login screen by re-enabling the sign-in button and
 * dismissing the progress dialog. The activity's sign-in button, progress dialog and FirebaseAuth
 * must be set before a callback arrives, or the callback throws
 * UninitializedPropertyAccessException.
 */
package app.listeners;

import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;

import com.beltario.funapp.views.activity.LoginActivity;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final LoginActivity activity;

    public FacebookLoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // FacebookCallback
    public void onCancel() {
        LoginActivity loginActivity = this.activity;
        // The button is checked first, so if it is unset the exception fires before the progress
        // dialog is dismissed.
        Button button = loginActivity.signInButton;
        if (button != null) {
            button.setEnabled(true);
            AppCompatDialog progressDialog = loginActivity.progressDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
                Log.d("FacebookAuth", "User cancel his access");
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mProgressDialog");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mButtonLoginFragment");
        throw null;
    }

    @Override // FacebookCallback
    public void onSuccess(LoginResult result) {
        LoginActivity loginActivity = this.activity;
        AccessToken accessToken = result.getAccessToken();
        Objects.requireNonNull(loginActivity);
        // Exchanges the Facebook token string for a Firebase credential. Signing in with it is
        // asynchronous and reports back through the listeners below.
        AuthCredential credential = FacebookAuthProvider.getCredential(accessToken.getToken());
        FirebaseAuth firebaseAuth = loginActivity.firebaseAuth;
        if (firebaseAuth != null) {
            Task<AuthResult> task = firebaseAuth.signInWithCredential(credential);
            Objects.requireNonNull(task);
            // Both listeners run on the main thread, so they can touch the activity's views
            // directly.
            Executor executor = TaskExecutors.MAIN_THREAD;
            // Action 2 reaches onSuccess() and opens the main screen. Action 3 reaches onFailure() and shows the
            // Facebook error toast.
            task.addOnSuccessListener(executor, new LoginAuthCallback(loginActivity, 2));
            task.addOnFailureListener(executor, new LoginAuthCallback(loginActivity, 3));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAuth");
        throw null;
    }

    @Override // FacebookCallback
    public void onError(FacebookException error) {
        LoginActivity loginActivity = this.activity;
        Button button = loginActivity.signInButton;
        if (button != null) {
            button.setEnabled(true);
            AppCompatDialog progressDialog = loginActivity.progressDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
                // This only logs at debug level. Unlike a failed Firebase sign-in, a Facebook SDK
                // error shows no toast.
                Log.d("FacebookAuth", "Error trying to connect to Facebook: " + error);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mProgressDialog");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mButtonLoginFragment");
        throw null;
    }
}
