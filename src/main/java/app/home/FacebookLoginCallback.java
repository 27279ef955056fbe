package app.home;

import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

// Receives the Facebook login result and signs in to Firebase with its access token.
public final class FacebookLoginCallback implements com.facebook.FacebookCallback<com.facebook.login.LoginResult> {
    public final LoginFragment loginFragment;

    @Override // r2.t_2
    public void onSuccess(com.facebook.login.LoginResult obj) {
        com.facebook.login.LoginResult loginResult = obj;
        Log.d("FacebookAuth", "Facebook Success");
        LoginFragment fragment = this.loginFragment;
        com.facebook.AccessToken accessToken = loginResult.getAccessToken();
        int flag = LoginFragment.defaultFlag;
        Objects.requireNonNull(fragment);
        Log.d("FacebookAuth", "handleFacebookAccessToken:" + accessToken);
        String token = accessToken.getToken();
        com.google.firebase.auth.AuthCredential credential = com.google.firebase.auth.FacebookAuthProvider.getCredential(token);
        FirebaseAuth firebaseAuth = fragment.auth;
        if (firebaseAuth != null) {
            com.google.android.gms.tasks.Task<com.google.firebase.auth.AuthResult> task = firebaseAuth.signInWithCredential(credential);
            FirebaseLoginCallback firebaseLoginCallback = new FirebaseLoginCallback(fragment, 0);
            com.google.android.gms.tasks.Task<com.google.firebase.auth.AuthResult> taskImpl = task;
            Objects.requireNonNull(taskImpl);
            Executor executor = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD;
            taskImpl.addOnFailureListener(executor, firebaseLoginCallback);
            taskImpl.addOnSuccessListener(executor, new FirebaseLoginCallback(fragment, 1));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAuth");
        throw null;
    }

    @Override // r2.t_2
    public void onError(com.facebook.FacebookException error) {
        Log.d("FacebookAuth", "Error trying to connect to Facebook: " + error);
    }

    public FacebookLoginCallback(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override // r2.t_2
    public void onCancel() {
        Log.d("FacebookAuth", "User cancel his access");
    }
}
