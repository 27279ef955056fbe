/*
 * Connection client for the SMS retriever service in Play services. The framework binds using the
 * start action and descriptor returned here and checks the minimum APK version and the features
 * declared in SmsFeatures. After binding, it turns the returned binder into an interface object
 * through createServiceInterface.
 */
package app.sms;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.Feature;

public final class SmsRetrieverClient extends GmsClient<IInterface> {
    public SmsRetrieverClient(Context context, Looper looper, ClientSettings clientConfig, ConnectionCallbacks connectionListener, OnConnectionFailedListener failureListener) {
        super(context, looper, 126, clientConfig, connectionListener, failureListener);
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return SmsFeatures.features;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        SmsRetrieverProxy proxy;
        // A null binder yields a null interface.
        if (iBinder == null) {
            proxy = null;
        } else {
            // queryLocalInterface returns an object only when one was attached under this
            // descriptor in the same process; otherwise the binder is wrapped in a new
            // SmsRetrieverProxy.
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
            proxy = iInterface instanceof SmsRetrieverProxy ? (SmsRetrieverProxy)iInterface : new SmsRetrieverProxy(iBinder);
        }
        return proxy;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";
    }
}
