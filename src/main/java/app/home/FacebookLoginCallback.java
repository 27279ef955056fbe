package app.home;

import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;
import java.util.concurrent.Executor;

import a0.Intrinsics;

// Receives the Facebook login result and signs in to Firebase with its access token.
public final class FacebookLoginCallback implements r2.t_2 {
    public final LoginFragment loginFragment;

    @Override // r2.t_2
    public void b(Object obj) {
        p3.z_2 loginResult = (p3.z_2) obj;
        Log.d("FacebookAuth", "Facebook Success");
        LoginFragment fragment = this.loginFragment;
        r2.b_2 accessToken = loginResult.a;
        int flag = LoginFragment.defaultFlag;
        Objects.requireNonNull(fragment);
        Log.d("FacebookAuth", "handleFacebookAccessToken:" + accessToken);
        String token = accessToken.j;
        k8.f_2 credential = new k8.f_2(token);
        FirebaseAuth firebaseAuth = fragment.auth;
        if (firebaseAuth != null) {
            r6.i_2<k8.d_2> task = firebaseAuth.e(credential);
            FirebaseLoginCallback firebaseLoginCallback = new FirebaseLoginCallback(fragment, 0);
            r6.t_2 taskImpl = (r6.t_2) task;
            Objects.requireNonNull(taskImpl);
            Executor executor = r6.k_2.a;
            taskImpl.d(executor, firebaseLoginCallback);
            taskImpl.e(executor, new FirebaseLoginCallback(fragment, 1));
            return;
        }
        Intrinsics.y("mFirebaseAuth");
        throw null;
    }

    @Override // r2.t_2
    public void c(r2.w_2 error) {
        Log.d("FacebookAuth", "Error trying to connect to Facebook: " + error);
    }

    public FacebookLoginCallback(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override // r2.t_2
    public void a() {
        Log.d("FacebookAuth", "User cancel his access");
    }
}
