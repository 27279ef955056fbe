/*
 * Keeps the cursor of a login field visible only while that field has focus. When the field loses
 * focus, it hides the keyboard and runs the fragment's validation for that field. One listener
 * class serves both fields: fieldId 0 selects the username input, and any other value selects the
 * password input. The fragment's inputs must be set before focus changes, or an
 * uninitialized-property exception is thrown.
 */
package app.home;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

// Shows the cursor while a login field has focus and validates it when focus leaves.
public final class FieldFocusListener implements View.OnFocusChangeListener {
    /**
     * Fixed at construction. Only 0 is matched explicitly, so any non-zero value reaches the
     * password branch.
     */
    public final int fieldId;
    public final LoginFragment loginFragment;

    public FieldFocusListener(LoginFragment loginFragment, int fieldId) {
        this.fieldId = fieldId;
        this.loginFragment = loginFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        int field = this.fieldId;
        LoginFragment fragment = this.loginFragment;
        switch (field) {
            case 0: {
                Intrinsics.checkNotNullParameter(fragment, "");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                // On focus loss, the keyboard is hidden, then the username is validated, then the
                // cursor is hidden. The boolean that validateUsername returns is discarded here.
                if (!hasFocus) {
                    fragment.hideKeyboard();
                    fragment.validateUsername();
                    EditText usernameInput = fragment.usernameInput;
                    if (usernameInput != null) {
                        usernameInput.setCursorVisible(false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextViewUsername");
                        throw null;
                    }
                } else {
                    EditText usernameInput = fragment.usernameInput;
                    if (usernameInput != null) {
                        usernameInput.setCursorVisible(true);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextViewUsername");
                        throw null;
                    }
                }
            }
            // Every fieldId other than 0, for example 1 or -1, lands here and is treated as the
            // password field.
            default: {
                Intrinsics.checkNotNullParameter(fragment, "");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                if (!hasFocus) {
                    fragment.hideKeyboard();
                    // As with the username, the boolean result of validatePassword is discarded.
                    // The check only matters when it runs from the login click.
                    fragment.validatePassword();
                    EditText passwordInput = fragment.passwordInput;
                    if (passwordInput != null) {
                        passwordInput.setCursorVisible(false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextViewPassword");
                        throw null;
                    }
                } else {
                    EditText passwordInput = fragment.passwordInput;
                    if (passwordInput != null) {
                        passwordInput.setCursorVisible(true);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextViewPassword");
                        throw null;
                    }
                }
            }
        }
    }
}
