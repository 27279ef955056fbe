package auth.service;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import contact.ContactRequest;

import token.TokenRequest;

/**
 * Stand-in for Firebase Auth's client of its servers (firebase-auth is not served here, and its servers can't be
 * had): every request fails as an unreachable server fails, with a network error delivered later on the main looper.
 */
public final class AuthRemote {
    public void sendContactRequest(Object options, ContactRequest request, ListenerAdapterA listener) {
        fail(listener);
    }

    public void sendLinkRequest(LinkRequest request, ListenerAdapterB listener) {
        fail(listener);
    }

    public void sendProfileRequest(ProfileRequest request, ListenerAdapterB listener) {
        fail(listener);
    }

    public void sendMessage(AuthMessage message, ListenerAdapterB listener) {
        fail(listener);
    }

    public void sendStringRequest(String request, ListenerAdapterD listener) {
        fail(listener);
    }

    public void sendUserRequest(UserRequest request, ListenerAdapterB listener) {
        fail(listener);
    }

    public void sendCredentialUpdate(CredentialRequest request, ListenerAdapterB listener) {
        fail(listener);
    }

    public void sendTokenRequest(TokenRequest request, ListenerAdapterB listener) {
        fail(listener);
    }

    public void sendCredentialLookup(CredentialRequest request, ListenerAdapterB listener) {
        fail(listener);
    }

    public void sendCredentialRequest(CredentialRequest request, ListenerAdapterA listener) {
        fail(listener);
    }

    public void sendProviderRequest(ProviderRequest request, ListenerAdapterA listener) {
        fail(listener);
    }

    /** Any other request of the service. */
    public void send(Object request, ListenerAdapterB listener) {
        fail(listener);
    }

    private static void fail(ListenerAdapterB listener) {
        Status status = new Status(CommonStatusCodes.NETWORK_ERROR, "Firebase Auth's servers can't be reached");
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(status));
    }
}
