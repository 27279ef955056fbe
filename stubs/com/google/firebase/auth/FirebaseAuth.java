package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Auth (firebase-auth is not served here and its servers can't be had): a
 * sign-in service kept in memory. Anonymous sign-in makes a new user; a Google or Facebook
 * credential is verified with that provider's stand-in and signs in the one user kept for that
 * provider account. Results are delivered on the main looper.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final String UID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Map<String, String> uidByProviderAccount = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        // Always makes a user with a fresh uid; the real Firebase Auth returns the anonymous user
        // already signed in, if there is one.
        return signIn(new FirebaseUser(newUid(), null), null);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String accountId = null;
        String email = null;
        if (GoogleAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            GoogleSignInAccount account = credential.token == null ? null : GoogleSignIn.accountForIdToken(credential.token);
            if (account != null) {
                accountId = account.getId();
                email = account.getEmail();
            }
        } else if (FacebookAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            AccessToken token = credential.token == null ? null : AccessToken.forToken(credential.token);
            if (token != null) {
                accountId = token.getUserId();
                email = token.getEmail();
            }
        }
        if (accountId == null) {
            // Fails with a plain Exception, where the real client fails with a
            // FirebaseAuthInvalidCredentialsException; a credential from any provider other than
            // Google or Facebook also ends here.
            return signIn(null, new Exception("The supplied auth credential is malformed or has expired."));
        }
        String key = credential.provider + ":" + accountId;
        String uid;
        synchronized (this) {
            uid = uidByProviderAccount.get(key);
            if (uid == null) {
                uid = newUid();
                uidByProviderAccount.put(key, uid);
            }
        }
        return signIn(new FirebaseUser(uid, email), null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signIn(FirebaseUser user, Exception failure) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                source.setException(failure);
                return;
            }
            synchronized (this) {
                currentUser = user;
            }
            source.setResult(new AuthResult(user));
        });
        return source.getTask();
    }

    private String newUid() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARACTERS.charAt(random.nextInt(UID_CHARACTERS.length())));
        }
        return uid.toString();
    }
}
