package app.listeners;

import android.util.Log;
import android.widget.Button;

import com.beltario.funapp.views.activity.LoginActivity;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Result handler for the Facebook login. Every outcome either releases the button and progress
 * dialog or hands the sign-in over to Firebase.
 */
public final class FacebookLoginCallback implements r2.t_2 {
    public final LoginActivity activity;

    public FacebookLoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * Cancel restores the button and dialog and only logs; the user sees no message.
     */
    @Override // r2.t_2
    public void a() {
        LoginActivity loginActivity = this.activity;
        Button button = loginActivity.signInButton;
        if (button != null) {
            button.setEnabled(true);
            f.m_2 progressDialog = loginActivity.progressDialog;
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

    @Override // r2.t_2
    public void b(Object result) {
        p3.z_2 loginResult = (p3.z_2) result;
        LoginActivity loginActivity = this.activity;
        r2.b_2 accessToken = loginResult.a;
        int defaultCode = LoginActivity.DEFAULT_CODE;
        Objects.requireNonNull(loginActivity);
        k8.f_2 credential = new k8.f_2(accessToken.j);
        FirebaseAuth firebaseAuth = loginActivity.firebaseAuth;
        if (firebaseAuth != null) {
            r6.t_2 task = (r6.t_2) firebaseAuth.e(credential);
            Objects.requireNonNull(task);
            Executor executor = r6.k_2.a;
            // Action 2 reaches b() and opens the main screen. Action 3 reaches h() and shows the
            // Facebook error toast.
            task.e(executor, new LoginAuthCallback(loginActivity, 2));
            task.d(executor, new LoginAuthCallback(loginActivity, 3));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAuth");
        throw null;
    }

    /**
     * Unlike the Firebase failure, a Facebook error is only logged, with no toast.
     */
    @Override // r2.t_2
    public void c(r2.w_2 error) {
        LoginActivity loginActivity = this.activity;
        Button button = loginActivity.signInButton;
        if (button != null) {
            button.setEnabled(true);
            f.m_2 progressDialog = loginActivity.progressDialog;
            if (progressDialog != null) {
                progressDialog.dismiss();
                Log.d("FacebookAuth", Intrinsics.stringPlus("Error trying to connect to Facebook: ", error));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mProgressDialog");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mButtonLoginFragment");
        throw null;
    }
}
