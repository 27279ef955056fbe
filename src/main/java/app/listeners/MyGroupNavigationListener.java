/*
 * Handles two buttons of the group screen. One opens the checklist on top of it, and the other
 * returns to the main screen by clearing the task. The action passed at construction picks the
 * branch, and the return path stores its intent in MyGroupActivity's launchIntent field.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.views.activity.MyGroupActivity;
import com.beltario.funapp.views.activity.MyGroupChecklistActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MyGroupNavigationListener implements View.OnClickListener {
    // 0: open the checklist, otherwise go back to the main screen
    public final int action;
    public final MyGroupActivity activity;

    public MyGroupNavigationListener(MyGroupActivity myGroupActivity, int action) {
        this.action = action;
        this.activity = myGroupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A plain intent keeps the group screen in the back stack, so pressing back from
                // the checklist returns here.
                activity.startActivity(new Intent(activity, MyGroupChecklistActivity.class));
                return;
            }
            default: {
                MyGroupActivity myGroupActivity = this.activity;
                Intrinsics.checkNotNullParameter(myGroupActivity, "this$0");
                (myGroupActivity.launchIntent = new Intent(myGroupActivity.getApplicationContext(), MainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The clear-top intent was just stored on launchIntent. These checks throw
                // UninitializedPropertyAccessException if it reads back null before clear-task is
                // added.
                Intent intent = myGroupActivity.launchIntent;
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Intent startIntent = myGroupActivity.launchIntent;
                    if (startIntent != null) {
                        myGroupActivity.startActivity(startIntent);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mIntent");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mIntent");
                throw null;
            }
        }
    }
}
