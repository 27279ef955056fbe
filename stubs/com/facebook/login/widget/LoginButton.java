/*
 * Clicking always starts a login here, unlike the Facebook SDK's button, which offers to log out
 * when a user is already logged in.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's LoginButton: a button that, when clicked, runs the app's own
 * click listener and then logs in with the read permissions set. With a callback manager
 * registered and an androidx activity, the login result goes straight to that callback manager.
 */
public class LoginButton extends Button {
    private final List<String> permissions = new ArrayList<>();
    private CallbackManager callbackManager;
    private OnClickListener appClickListener;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this::clicked);
    }

    public void setReadPermissions(String... permissions) {
        this.permissions.clear();
        this.permissions.addAll(Arrays.asList(permissions));
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
        // A later, different callback manager is ignored silently here, whereas the Facebook SDK's
        // button also logs a warning.
        if (this.callbackManager == null) {
            this.callbackManager = callbackManager;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        appClickListener = listener;
    }

    private void clicked(View view) {
        if (appClickListener != null) {
            appClickListener.onClick(view);
        }
        Activity activity = activity();
        if (activity instanceof ComponentActivity && callbackManager != null) {
            CallbackManager resultManager = callbackManager;
            ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<android.content.Intent> login = ((ComponentActivity) activity).getActivityResultRegistry()
                    .register("facebook-login", new ActivityResultContracts.StartActivityForResult(), result -> {
                        launcher[0].unregister();
                        resultManager.onActivityResult(LoginManager.LOGIN_REQUEST_CODE, result.getResultCode(), result.getData());
                    });
            launcher[0] = login;
            login.launch(LoginManager.getInstance().loginIntent(activity, permissions));
        } else if (activity != null) {
            LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) (context instanceof Activity ? context : null);
    }
}
