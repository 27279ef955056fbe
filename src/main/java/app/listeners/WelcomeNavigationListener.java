/*
 * Handles the welcome screen's two entry buttons, choosing by action at construction between
 * opening login and opening registration.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.beltario.funapp.views.activity.LoginActivity;
import com.beltario.funapp.views.activity.RegisterActivity;
import com.beltario.funapp.views.activity.WelcomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeNavigationListener implements View.OnClickListener {
    // 0: open the login screen, otherwise open the registration screen
    public final int action;
    public final WelcomeActivity activity;

    public WelcomeNavigationListener(WelcomeActivity welcomeActivity, int action) {
        this.action = action;
        this.activity = welcomeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Login is started as a plain child activity, with no result expected back.
                activity.startActivity(new Intent(activity, LoginActivity.class));
                return;
            }
            default: {
                WelcomeActivity welcomeActivity = this.activity;
                Intrinsics.checkNotNullParameter(welcomeActivity, "this$0");
                // Registration is started for a result under the activity's registerRequestCode,
                // so WelcomeActivity's onActivityResult receives the outcome when RegisterActivity
                // finishes.
                welcomeActivity.startActivityForResult(new Intent(welcomeActivity.getApplicationContext(), RegisterActivity.class), welcomeActivity.registerRequestCode);
                return;
            }
        }
    }
}
