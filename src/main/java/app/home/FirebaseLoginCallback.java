package app.home;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import a0.Intrinsics;

// Receives the result of the Firebase sign-in with the Facebook credential.
public final class FirebaseLoginCallback implements r6.e_2, r6.f_2 {
    public final LoginFragment loginFragment;

    @Override
    public void h(Exception exception) {
        LoginFragment fragment = this.loginFragment;
        int flag = LoginFragment.defaultFlag;
        Intrinsics.i(fragment, "");
        Intrinsics.i(exception, "");
        View view = fragment.rootView;
        if (view != null) {
            Toast.makeText(view.getContext(), exception.getMessage(), 1).show();
            Log.e("FacebookAuth", "Error " + exception);
            fragment.showProfile();
            return;
        }
        Intrinsics.y("nView");
        throw null;
    }

    @Override
    public void b(Object obj) {
        LoginFragment fragment = this.loginFragment;
        k8.d_2 result = (k8.d_2) obj;
        int flag = LoginFragment.defaultFlag;
        Intrinsics.i(fragment, "");
        k8.l_2 user = result.g0();
        Intrinsics.f(user);
        String email = user.P0();
        Log.d("FacebookAuth", "Success Login with " + email);
        View view = fragment.rootView;
        if (view != null) {
            Toast.makeText(view.getContext(), "Tu Login con email es " + email, 1).show();
            fragment.showProfile();
            return;
        }
        Intrinsics.y("nView");
        throw null;
    }

    public FirebaseLoginCallback(LoginFragment loginFragment, int kind) {
        this.loginFragment = loginFragment;
    }
}
