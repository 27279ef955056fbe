/*
 * Lets the Play services Api framework create the connection client for the proxy Api. It adapts
 * the framework's generic callback into a ProxyServiceClient.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import app.proxy.ProxyServiceClient;

public final class ProxyClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, ClientSettings clientConfig, Object options, ConnectionCallbacks connectionListener, OnConnectionFailedListener failureListener) {
        // The cast requires that the options given with the Api are ProxyOptions; any other type
        // throws ClassCastException here.
        return new ProxyServiceClient(context, looper, clientConfig, (ProxyOptions)options, connectionListener, failureListener);
    }
}
