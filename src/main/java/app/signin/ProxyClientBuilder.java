package app.signin;

import android.content.Context;
import android.os.Looper;

import app.common.ClientConfig;
import app.connection.ConnectionListener;
import app.connection.FailureListener;
import app.proxy.ProxyServiceClient;

/**
 * Builds the proxy service client. The options object must be ProxyOptions, or the cast throws
 * ClassCastException.
 */
public final class ProxyClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper, ClientConfig clientConfig, Object object, ConnectionListener connectionListener, FailureListener failureListener) {
        object = (ProxyOptions)object;
        return new ProxyServiceClient(context, looper, clientConfig, (ProxyOptions)object, connectionListener, failureListener);
    }
}
