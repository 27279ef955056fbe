package app.signin;

import app.auth.ProxyHandle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInApi {
    /**
     * Created once when the class loads. Its client builder expects GoogleSignInOptions.
     */
    public static final com.google.android.gms.common.api.a_2<GoogleSignInOptions> signInApi;

    static {
        com.google.android.gms.common.api.a_2.g_2 clientKey = new com.google.android.gms.common.api.a_2.g_2<>();

        SignInClientBuilder signInClientBuilder = new SignInClientBuilder();
        // Reading ProxyApi fields makes that class initialize before this static block finishes.
        com.google.android.gms.common.api.a_2<ProxyOptions> proxyApi = ProxyApi.proxyApi;

        signInApi = new com.google.android.gms.common.api.a_2<>("Auth.GOOGLE_SIGN_IN_API", signInClientBuilder, clientKey);
        ProxyHandle proxyClient = ProxyApi.proxyClient;
    }
}
