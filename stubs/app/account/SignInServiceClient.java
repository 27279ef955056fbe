package app.account;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Stand-in for the Google Sign-In service client of Play services' auth library
 * (play-services-auth is not served here): a plain GmsClient for the sign-in service (service id
 * 91), found by its descriptor and started by its action.
 */
public final class SignInServiceClient extends GmsClient<IInterface> {
    public SignInServiceClient(Context context, Looper looper, ClientSettings clientSettings, GoogleSignInOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failureListener) {
        super(context, looper, 91, clientSettings, connectionCallbacks, failureListener);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        IInterface local = binder.queryLocalInterface(getServiceDescriptor());
        return local != null ? local : () -> binder;
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }
}
