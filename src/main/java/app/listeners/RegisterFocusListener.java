/*
 * Checks RegisterActivity's form fields when they lose focus, and mode chooses the check. Mode 0
 * runs the RUT validator, mode 1 the email validator, and mode 2 or any other value compares the
 * two password fields. The password check first needs validatePassword to pass. It then compares
 * both fields after trimming and either shows or clears the mismatch state in passwordErrorView.
 * Nothing runs while a field is gaining focus.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.beltario.funapp.R;
import com.beltario.funapp.views.activity.RegisterActivity;

import kotlin.text.StringsKt;

public final class RegisterFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final RegisterActivity activity;

    @Override public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                if (!hasFocus) {
                    activity.validateRut();
                }
             break;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                if (!hasFocus) {
                    activity.validateEmail();
                }
                break;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                // The match test runs only when validatePassword returns true. Otherwise this
                // listener leaves the error view unchanged.
                if (!hasFocus && activity.validatePassword()) {
                    EditText passwordInput = activity.passwordEditText;
                    if (passwordInput != null) {
                        // Both values are trimmed before the comparison, so "clave1 " and "clave1"
                        // match. "clave1" and "Clave1" do not match, because areEqual is
                        // case-sensitive.
                        String password = StringsKt.trim(passwordInput.getText().toString()).toString();
                        // passwordInput is reassigned to the repeat field here, so only password
                        // keeps the first field's trimmed text.
                        passwordInput = activity.passwordRepeatEditText;
                        if (passwordInput != null) {
                            if (!Intrinsics.areEqual(password, StringsKt.trim(passwordInput.getText().toString()).toString())) {
                                TextView errorView = activity.passwordErrorView;
                                if (errorView != null) {
                                    // On a mismatch, the error view turns primaryColor and gets
                                    // the mismatch text. The field is read again before setText,
                                    // and each read throws if the view was never set.
                                    errorView.setTextColor(activity.getResources().getColor(R.color.primaryColor));
                                    errorView = activity.passwordErrorView;
                                    if (errorView != null) {
                                        errorView.setText("Las contraseñas no coinciden");
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mTextPasswordError");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mTextPasswordError");
                                    throw null;
                                }
                            } else {
                                // On a match, only the color goes back to primaryColorText. The
                                // text is not cleared, so the last message stays in the view in
                                // that color.
                                TextView errorView = activity.passwordErrorView;
                                if (errorView != null) {
                                    errorView.setTextColor(activity.getResources().getColor(R.color.primaryColorText));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mTextPasswordError");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mTextViewPasswordRepeat");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextViewPassword");
                        throw null;
                    }
                }
                break;
            // The default branch repeats mode 2 step for step, so a mode above 2, or a negative
            // one, gives the same password check.
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
                // The rule is the same as in mode 2: nothing happens while the field gains focus
                // or when validatePassword fails.
                if (!hasFocus && activity.validatePassword()) {
                    EditText passwordInput = activity.passwordEditText;
                    if (passwordInput != null) {
                        String password = StringsKt.trim(passwordInput.getText().toString()).toString();
                        passwordInput = activity.passwordRepeatEditText;
                        if (passwordInput != null) {
                            // This is the same trimmed comparison, so "abc" against "abc " counts
                            // as a match and restores the normal color.
                            if (!Intrinsics.areEqual(password, StringsKt.trim(passwordInput.getText().toString()).toString())) {
                                TextView errorView = activity.passwordErrorView;
                                if (errorView != null) {
                                    errorView.setTextColor(activity.getResources().getColor(R.color.primaryColor));
                                    errorView = activity.passwordErrorView;
                                    if (errorView != null) {
                                        errorView.setText("Las contraseñas no coinciden");
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mTextPasswordError");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mTextPasswordError");
                                    throw null;
                                }
                            } else {
                                TextView errorView = activity.passwordErrorView;
                                if (errorView != null) {
                                    errorView.setTextColor(activity.getResources().getColor(R.color.primaryColorText));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mTextPasswordError");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mTextViewPasswordRepeat");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mTextViewPassword");
                        throw null;
                    }
                }
         break;
      }

   }

   /**
    * Mode is fixed for the life of the instance, so each field that needs a different check needs
    * its own instance.
    */
   public RegisterFocusListener(RegisterActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
