/*
 * Lets the Play services Api framework create the sign-in connection client. It passes the
 * framework's context, looper, settings and callbacks on to SignInServiceClient.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import app.account.SignInServiceClient;
import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, ClientSettings clientConfig, Object options, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failureListener) {
        // The options must be GoogleSignInOptions; the cast throws ClassCastException for any
        // other type.
        return new SignInServiceClient(context, looper, clientConfig, (GoogleSignInOptions)options, connectionCallbacks, failureListener);
    }
}
