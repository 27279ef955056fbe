package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Sign-In's GoogleSignIn (play-services-auth needs Google Play services, which
 * can't be had here): a sign-in service kept in memory. The account that answers the next sign-in
 * is set by the caller of the stand-in (the start or a test) with setNextAccount; with none set the
 * sign-in is cancelled. The ID tokens it issues are kept so that Firebase Auth can verify them.
 */
public final class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    private static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount nextAccount;
    /** What the sign-in in flight asks for; the answer gives it. */
    private static GoogleSignInOptions requested = GoogleSignInOptions.DEFAULT_SIGN_IN;
    private static final Map<String, GoogleSignInAccount> accountsByIdToken = new HashMap<>();

    private GoogleSignIn() {
    }

    /** Sets the account that answers the next sign-in (null: the next sign-in is cancelled). */
    public static synchronized void setNextAccount(GoogleSignInAccount account) {
        nextAccount = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The answer to a sign-in intent's result data, as a task that is already complete. */
    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount chosen = nextAccount;
        nextAccount = null;
        if (data == null || chosen == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        String idToken = requested.serverClientId == null ? null : requested.serverClientId + "." + UUID.randomUUID();
        String email = requested.emailRequested ? chosen.getEmail() : null;
        GoogleSignInAccount account = new GoogleSignInAccount(chosen.getId(), email, idToken);
        if (idToken != null) {
            accountsByIdToken.put(idToken, account);
        }
        return Tasks.forResult(account);
    }

    /** The account an ID token was issued to, or null when this service did not issue it. */
    public static synchronized GoogleSignInAccount accountForIdToken(String idToken) {
        return accountsByIdToken.get(idToken);
    }

    static synchronized void request(GoogleSignInOptions options) {
        requested = options;
    }

    /** Signing out forgets the ID tokens issued, so that they no longer verify. */
    static synchronized void signOut() {
        accountsByIdToken.clear();
    }
}
