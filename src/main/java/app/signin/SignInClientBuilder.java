package app.signin;

import android.content.Context;
import android.os.Looper;

import app.account.SignInServiceClient;
import app.common.ClientConfig;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Builds the sign-in service client. The options object must be GoogleSignInOptions, or the cast
 * throws ClassCastException.
 */
public final class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, ClientConfig clientConfig, Object object, com.google.android.gms.common.api.c_2.a_2 connectionCallbacks, com.google.android.gms.common.api.c_2.b_2 failureListener) {
        object = (GoogleSignInOptions)object;
        return new SignInServiceClient(context, looper, clientConfig, (GoogleSignInOptions)object, connectionCallbacks, failureListener);
    }
}
