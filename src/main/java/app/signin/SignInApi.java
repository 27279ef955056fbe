/*
 * Builds, in a static initializer, the Play services Api descriptor named
 * "Auth.GOOGLE_SIGN_IN_API", which uses SignInClientBuilder and a new ClientKey. It reads
 * ProxyApi's fields, which forces ProxyApi to be initialized first.
 */
package app.signin;

import app.auth.ProxyHandle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInApi {
    public static final com.google.android.gms.common.api.Api<GoogleSignInOptions> signInApi;

    static {
        com.google.android.gms.common.api.Api.ClientKey clientKey = new com.google.android.gms.common.api.Api.ClientKey<>();

        SignInClientBuilder signInClientBuilder = new SignInClientBuilder();
        // Reading a static field of ProxyApi runs ProxyApi's static initializer if it has not run
        // yet.
        com.google.android.gms.common.api.Api<ProxyOptions> proxyApi = ProxyApi.proxyApi;

        signInApi = new com.google.android.gms.common.api.Api<>("Auth.GOOGLE_SIGN_IN_API", signInClientBuilder, clientKey);
        ProxyHandle proxyClient = ProxyApi.proxyClient;
    }
}
