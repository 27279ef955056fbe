/*
 * Keeps each login field's cursor in step with focus and validates the field when the user leaves
 * it. One class serves both fields, and fieldType chooses which EditText and which validation
 * method of LoginActivity to use. The field must already be assigned on the activity when focus
 * changes, or UninitializedPropertyAccessException is thrown.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.beltario.funapp.views.activity.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginFieldFocusListener implements View.OnFocusChangeListener {
    // 0: username field, otherwise password field
    public final int fieldType;
    public final LoginActivity activity;

    public LoginFieldFocusListener(LoginActivity loginActivity, int fieldType) {
        this.fieldType = fieldType;
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        boolean cursorVisible;
        EditText editText;
        switch (this.fieldType) {
            case 0: {
                LoginActivity loginActivity = this.activity;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                // On focus loss the keyboard is hidden, then validateUsername runs and the cursor
                // is turned off. On focus gain the cursor is only turned back on, with no
                // validation.
                if (!hasFocus) {
                    cursorVisible = false;
                    loginActivity.hideKeyboard();
                    loginActivity.validateUsername();
                    editText = loginActivity.usernameInput;
                    // The field is read after validation, so a missing field is only reported once
                    // hideKeyboard and validateUsername have already run.
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextViewUsername");
                        throw null;
                    }
                } else {
                    editText = loginActivity.usernameInput;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextViewUsername");
                        throw null;
                    }
                    cursorVisible = true;
                }
                editText.setCursorVisible(cursorVisible);
                return;
            }
            default: {
                LoginActivity loginActivity = this.activity;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                // Follows the username branch for the password field: on loss it hides the
                // keyboard, runs validatePassword and hides the cursor; on gain it shows the
                // cursor.
                if (!hasFocus) {
                    cursorVisible = false;
                    loginActivity.hideKeyboard();
                    loginActivity.validatePassword();
                    editText = loginActivity.passwordInput;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextViewPassword");
                        throw null;
                    }
                } else {
                    editText = loginActivity.passwordInput;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextViewPassword");
                        throw null;
                    }
                    cursorVisible = true;
                }
                editText.setCursorVisible(cursorVisible);
                return;
            }
        }
    }
}
