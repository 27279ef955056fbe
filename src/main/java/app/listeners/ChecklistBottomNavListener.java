/*
 * Serves the checklist screen in two roles: as the bottom navigation listener, where only the home
 * item is handled, and as the completion callback of a Firestore query. On completion it does not
 * read the query result. Instead it checks the activity's memberList string and loads tickets from
 * it when present, or otherwise goes straight to adding a visitor.
 */
package app.listeners;

import android.content.Intent;
import android.view.MenuItem;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.R;
import com.beltario.funapp.views.activity.MyGroupChecklistActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

public final class ChecklistBottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener, OnCompleteListener<QuerySnapshot> {
    public final MyGroupChecklistActivity activity;

    public ChecklistBottomNavListener(MyGroupChecklistActivity checklistActivity, int i) {
        this.activity = checklistActivity;
    }

    @Override // OnCompleteListener
    public void onComplete(Task<QuerySnapshot> task) {
        MyGroupChecklistActivity checklistActivity = this.activity;
        Intrinsics.checkNotNullParameter(checklistActivity, "this$0");
        Intrinsics.checkNotNullParameter(task, "it");
        // A null memberList starts the flow with adding a visitor. Otherwise the string is handed
        // to loadTickets.
        String savedJson = checklistActivity.memberList;
        if (savedJson == null) {
            checklistActivity.addVisitor();
        } else {
            checklistActivity.loadTickets(savedJson);
        }
    }

    @Override // BottomNavigationView.OnNavigationItemSelectedListener
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        boolean handled;
        MyGroupChecklistActivity checklistActivity = this.activity;
        Intrinsics.checkNotNullParameter(checklistActivity, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        // Returning true marks the home item as selected. Any other item returns false, so the
        // navigation view does not select it and nothing else happens.
        if (itemId == R.id.navigation_home) {
            (checklistActivity.launchIntent = new Intent(checklistActivity.getApplicationContext(), MainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The clear-top intent was just stored on launchIntent. These checks throw
            // UninitializedPropertyAccessException if it reads back null before clear-task is
            // added.
            Intent intent = checklistActivity.launchIntent;
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Intent startIntent = checklistActivity.launchIntent;
                if (startIntent != null) {
                    checklistActivity.startActivity(startIntent);
                    handled = true;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mIntent");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mIntent");
                throw null;
            }
        } else {
            handled = false;
        }
        return handled;
    }
}
