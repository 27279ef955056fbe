package auth.service;

import token.TokenRequest;

/**
 * Stand-in for Firebase Auth's request runner (firebase-auth is not served here): sends messages to the auth
 * server, and runs a call that needs a fresh token by exchanging the caller's token first.
 */
public final class AuthRegistry {
    public final AuthRemote remote = new AuthRemote();

    public void dispatchMessage(AuthMessage message, CallbackWrapper callbackWrapper) {
        remote.sendMessage(message, new ListenerAdapterB(callbackWrapper, message.kind));
    }

    public void runWithToken(String token, ListenerAdapterA listener) {
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.target = token;
        remote.sendTokenRequest(tokenRequest, listener);
    }
}
