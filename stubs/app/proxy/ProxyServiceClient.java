package app.proxy;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.signin.ProxyOptions;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Stand-in for the auth proxy service client of Play services' auth library (play-services-auth is
 * not served here): a plain GmsClient for the auth proxy service (service id 16), found by its
 * descriptor and started by its action.
 */
public final class ProxyServiceClient extends GmsClient<IInterface> {
    public ProxyServiceClient(Context context, Looper looper, ClientSettings clientSettings, ProxyOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failureListener) {
        super(context, looper, 16, clientSettings, connectionCallbacks, failureListener);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        IInterface local = binder.queryLocalInterface(getServiceDescriptor());
        return local != null ? local : () -> binder;
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }
}
