/*
 * Turns a successful Facebook login into a Firebase sign-in: the Facebook access token becomes a
 * Firebase credential, and the sign-in task is handed to FirebaseLoginCallback for both its
 * failure and its success. The login fragment's auth must be set before a Facebook login
 * completes. Errors and cancellation are only logged.
 */
package app.home;

import android.util.Log;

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

// Receives the Facebook login result and signs in to Firebase with its access token.
public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final LoginFragment loginFragment;

    @Override // FacebookCallback
    public void onSuccess(LoginResult loginResult) {
        Log.d("FacebookAuth", "Facebook Success");
        LoginFragment fragment = this.loginFragment;
        AccessToken accessToken = loginResult.getAccessToken();
        // The fragment is checked for null before its auth field is read below.
        Objects.requireNonNull(fragment);
        Log.d("FacebookAuth", "handleFacebookAccessToken:" + accessToken);
        String token = accessToken.getToken();
        AuthCredential credential = FacebookAuthProvider.getCredential(token);
        FirebaseAuth firebaseAuth = fragment.auth;
        if (firebaseAuth != null) {
            Task<AuthResult> task = firebaseAuth.signInWithCredential(credential);
            FirebaseLoginCallback firebaseLoginCallback = new FirebaseLoginCallback(fragment);
            Objects.requireNonNull(task);
            // Both listeners run on the main thread, since FirebaseLoginCallback shows toasts and
            // asks the fragment to show the profile.
            Executor executor = TaskExecutors.MAIN_THREAD;
            // Two FirebaseLoginCallback instances are created, and each handles one callback. Each
            // holds only the fragment, so they behave the same.
            task.addOnFailureListener(executor, firebaseLoginCallback);
            task.addOnSuccessListener(executor, new FirebaseLoginCallback(fragment));
            return;
        }
        // Reached only when the fragment's auth was never set. This call throws, so the throw
        // after it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAuth");
        throw null;
    }

    @Override // FacebookCallback
    public void onError(FacebookException error) {
        Log.d("FacebookAuth", "Error trying to connect to Facebook: " + error);
    }

    public FacebookLoginCallback(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override // FacebookCallback
    public void onCancel() {
        Log.d("FacebookAuth", "User cancel his access");
    }
}
