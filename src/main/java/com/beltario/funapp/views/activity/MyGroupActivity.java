/*
 * Shows the group step screen and wires its two buttons to MyGroupNavigationListener with indices
 * 0 and 1. A NullPointerException from a missing view id, or a RealmException, is logged, and the
 * buttons after that point get no listener.
 */
package com.beltario.funapp.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import base.BaseActivity;

import com.beltario.funapp.R;

import io.realm.exceptions.RealmException;

import app.listeners.MyGroupNavigationListener;

import kotlin.jvm.internal.Intrinsics;

public final class MyGroupActivity extends BaseActivity {
    public Button addGroupButton;
    public Button skipStepButton;
    public Intent launchIntent;
    public static final int zero = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_group);

        // Only NullPointerException and RealmException are caught, so the
        // UninitializedPropertyAccessException from the else branches propagates out of onCreate.
        try {
            View addGroupView = this.findViewById(R.id.btnAddGroup);
            Intrinsics.checkNotNullExpressionValue(addGroupView, "findViewById(R.id.btnAddGroup)");
            this.addGroupButton = (Button)addGroupView;
            View skipStepView = this.findViewById(R.id.btnMyGroupSkipSteep);
            Intrinsics.checkNotNullExpressionValue(skipStepView, "findViewById(R.id.btnMyGroupSkipSteep)");
            this.skipStepButton = (Button)skipStepView;
            Button button = this.addGroupButton;
            if (button != null) {
                // Index 0 goes to the add-group button and index 1 to the skip button, and
                // MyGroupNavigationListener chooses its action from that index.
                button.setOnClickListener(new MyGroupNavigationListener(this, 0));
                Button button2 = this.skipStepButton;
                if (button2 != null) {
                    button2.setOnClickListener(new MyGroupNavigationListener(this, 1));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mSkipStepButton");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mGoToChecklistButton");
                throw null;
            }
        } catch (NullPointerException e) {
            Log.e("Error", "Error on onCreateView: " + e);
        } catch (RealmException e) {
            Log.e("Error", "We can't read the data, try later: " + e);
        }
    }
}
