package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's LoginManager (Facebook's login service can't be had here): a
 * login service kept in memory. A login starts a request for a result; its answer, routed through
 * the CallbackManager, is the account set by the caller of the stand-in (the start or a test) with
 * setNextResult; with none set, or when the result is cancelled, the login is cancelled.
 */
public class LoginManager {
    /** CallbackManagerImpl.RequestCodeOffset.Login */
    public static final int LOGIN_REQUEST_CODE = 64206;
    static final String ACTION_LOGIN = "com.facebook.LOGIN";
    static final String EXTRA_PERMISSIONS = "permissions";

    private static final LoginManager INSTANCE = new LoginManager();

    private static String nextUserId;
    private static String nextEmail;
    /** The permissions the login in flight asks for; the answer grants them. */
    private static Collection<String> requestedPermissions = new ArrayList<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Sets the Facebook account that answers the next login (a null id: it is cancelled). */
    public static synchronized void setNextResult(String userId, String email) {
        nextUserId = userId;
        nextEmail = email;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onActivityResult(resultCode, callback));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(loginIntent(activity, permissions), LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.revokeAll();
    }

    public Intent loginIntent(Activity activity, Collection<String> permissions) {
        synchronized (LoginManager.class) {
            requestedPermissions = new ArrayList<>(permissions);
        }
        return new Intent(ACTION_LOGIN).setPackage(activity.getPackageName())
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
    }

    private boolean onActivityResult(int resultCode, FacebookCallback<LoginResult> callback) {
        String userId;
        String email;
        Collection<String> granted;
        synchronized (LoginManager.class) {
            userId = nextUserId;
            email = nextEmail;
            granted = requestedPermissions;
            nextUserId = null;
            nextEmail = null;
        }
        if (resultCode == Activity.RESULT_CANCELED || userId == null) {
            callback.onCancel();
        } else if (resultCode != Activity.RESULT_OK) {
            callback.onError(new FacebookException("Login failed with result code " + resultCode));
        } else {
            AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId, new HashSet<>(granted), email);
            AccessToken.issue(token);
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
