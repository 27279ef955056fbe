package app.sms;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * The SMS retriever API descriptor that SmsRetrieverApi is built on; its builder makes the
 * SmsRetrieverClient that talks to the service.
 */
public final class SmsClientBuilder extends Api.AbstractClientBuilder<SmsRetrieverClient, Api.ApiOptions.NoOptions> {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("SmsRetriever.API", new SmsClientBuilder(), new Api.ClientKey<>());

    @Override
    public final SmsRetrieverClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failureListener) {
        return new SmsRetrieverClient(context, looper, clientSettings, connectionCallbacks, failureListener);
    }
}
