/*
 * Builds, once in a static initializer, the Play services Api descriptor named "Auth.PROXY_API"
 * and a shared ProxyHandle. The descriptor pairs ProxyClientBuilder with a new ClientKey.
 */
package app.signin;

import app.auth.ProxyHandle;

public final class ProxyApi {
    public static final com.google.android.gms.common.api.Api<ProxyOptions> proxyApi;
    public static final ProxyHandle proxyClient;

    static {
        // A fresh ClientKey identifies this Api's client inside a connection.
        com.google.android.gms.common.api.Api.ClientKey clientKey = new com.google.android.gms.common.api.Api.ClientKey<>();

        ProxyClientBuilder proxyClientBuilder = new ProxyClientBuilder();
        proxyApi = new com.google.android.gms.common.api.Api<>("Auth.PROXY_API", proxyClientBuilder, clientKey);
        proxyClient = new ProxyHandle(3);
    }
}
