/*
 * Reports the outcome of a Firebase sign-in task through toasts that take their context from the
 * login fragment's root view. A failure shows the exception message and logs it. A success shows
 * the signed-in email and asks the fragment to show the profile. The root view must already be
 * set, or an uninitialized-property exception is thrown.
 */
package app.home;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import kotlin.jvm.internal.Intrinsics;

// Receives the result of the Firebase sign-in with the Facebook credential.
public final class FirebaseLoginCallback implements OnFailureListener, OnSuccessListener<AuthResult> {
    public final LoginFragment loginFragment;

    @Override
    public void onFailure(Exception exception) {
        LoginFragment fragment = this.loginFragment;
        Intrinsics.checkNotNullParameter(fragment, "");
        Intrinsics.checkNotNullParameter(exception, "");
        View view = fragment.rootView;
        if (view != null) {
            Toast.makeText(view.getContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("FacebookAuth", "Error " + exception);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("nView");
        throw null;
    }

    @Override
    public void onSuccess(AuthResult result) {
        LoginFragment fragment = this.loginFragment;
        Intrinsics.checkNotNullParameter(fragment, "");
        FirebaseUser user = result.getUser();
        // The sign-in result must carry a user. A null user throws here, before any log or toast.
        Intrinsics.checkNotNull(user);
        // getEmail can return null. String concatenation then logs and shows the word null.
        String email = user.getEmail();
        Log.d("FacebookAuth", "Success Login with " + email);
        View view = fragment.rootView;
        if (view != null) {
            Toast.makeText(view.getContext(), "Tu Login con email es " + email, Toast.LENGTH_LONG).show();
            fragment.showProfile();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("nView");
        throw null;
    }

    public FirebaseLoginCallback(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }
}
