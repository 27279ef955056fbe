/*
 * Runs the account sign-up screen: onCreate binds the form's views from activity_register and
 * attaches RegisterFocusListener and RegisterClickListener instances, each given this activity and
 * an integer code that tells apart the four text fields and the four clickable controls. The view
 * fields are lateinit, so the validators, showProgressDialog and showSnackbar work only after
 * onCreate has bound them. Each validator reads its field, trims it, picks a status string, then
 * turns that status into an error on the view and a Boolean result. A touch outside the focused
 * text field clears its focus and hides the keyboard.
 */
package com.beltario.funapp.views.activity

import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import app.api.ApiResponse
import app.api.UserApi
import base.BaseActivity
import com.beltario.funapp.R
import com.google.android.material.snackbar.Snackbar
import app.listeners.ActivityTagClickListener
import app.listeners.RegisterClickListener
import app.listeners.RegisterFocusListener
import validation.InputValidator
import java.io.IOException
import java.util.regex.Pattern

/**
 * The activity for creating a user account.
 */
class RegisterActivity : BaseActivity() {

    /**
     * The toolbar that contain the title of the view and the back button.
     */
    lateinit var toolbar: Toolbar

    @JvmField var signupResponse = ApiResponse(0)

    @JvmField var signupClient = UserApi()

    /**
     * The validator utility for checking the fields.
     */
    var validator = InputValidator(0)

    /**
     * The progress dialog for showing a loading info.
     */
    lateinit var progressDialog: ProgressDialog

    /**
     * Enable back button.
     * @return boolean.
     */
    override fun onSupportNavigateUp(): Boolean {
        // Up navigation is handed to backNavigation from BaseActivity; returning true tells the
        // framework the event was handled.
        backNavigation.navigateBack()
        return true
    }

    /**
     * Show Snackbar info with tips for the user.
     * @param text text to show in the view
     */
    fun showSnackbar(text: String) {
        // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or its action is tapped.
        val snack = Snackbar.make(findViewById(R.id.place_snackbar_register), text, Snackbar.LENGTH_INDEFINITE)
        snack.setTextColor(Color.WHITE)
        snack.setActionTextColor(Color.WHITE)
        // The action's click handler is the REGISTER_TAG listener object, not a lambda defined
        // here.
        snack.setAction(getString(R.string.button_ok), ActivityTagClickListener.REGISTER_TAG)
        val marginParams = snack.view.layoutParams as ViewGroup.MarginLayoutParams
        // setMargins takes raw pixels, so these gaps do not scale with screen density.
        marginParams.setMargins(10, 12, 10, 16)
        (snack.view.findViewById<View>(R.id.snackbar_text) as TextView).textSize = 12f
        (snack.view.findViewById<View>(R.id.snackbar_action) as TextView).textSize = 12f
        snack.view.setBackground(applicationContext.getDrawable(R.drawable.shape_rectangle_black))// color background
        // Uniform auto-size is applied only on API 26 and above; older devices keep the fixed 12sp
        // text size set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeWithDefaults(snack.view.findViewById<View>(R.id.snackbar_text) as TextView, androidx.core.widget.TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeWithDefaults(snack.view.findViewById<View>(R.id.snackbar_text) as TextView, androidx.core.widget.TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
        // Elevation is set after the background drawable replaces the default one.
        snack.view.elevation = 6.0f
        snack.show()
    }

    /**
     * Validate the password against the validator's password pattern.
     *
     * @return boolean depend on the password complies or not the requisite.
     */
    fun validatePassword(): Boolean {
        var password = passwordEditText.text.toString()
        password = password.trim()
        val check = password.trim()
        // Both the empty check and the pattern check run on the trimmed text, so a password of
        // only spaces counts as empty.
        val status = if (check.isEmpty()) {
            "IS_EMPTY"
        } else if (!(validator.passwordPattern as Pattern).matcher(check).matches()) {
            "IS_NOT_TEXT"
        } else {
            "IS_OK"
        }
        // A password that fails the pattern matches none of these branches and reaches the code
        // after the when, which shows the password error and returns false.
        when (status) {
            "IS_EMPTY" -> {
                passwordErrorView.setTextColor(resources.getColor(R.color.primaryColor))
                passwordErrorView.setText(getString(R.string.required_field))
                return false
            }

            "IS_NOT_PASSWORD" -> {
                passwordErrorView.setTextColor(resources.getColor(R.color.primaryColor))
                passwordErrorView.setText(getString(R.string.error_password))
                return false
            }

            "IS_OK" -> {
                // On success only the colour is reset, so any earlier error text stays in the
                // view.
                passwordErrorView.setTextColor(resources.getColor(R.color.primaryColorText))
                return true
            }

            else -> {
            }
        }
        passwordErrorView.setTextColor(resources.getColor(R.color.primaryColor))
        passwordErrorView.setText(getString(R.string.error_password))
        return false
    }

    /**
     * Validate the RUT and its check digit, and format it when it is valid.
     *
     * @return boolean
     */
    fun validateRut(): Boolean {
        val rut = rutEditText.text.toString().trim()
        val dot = "."
        val hyphen = "-"
        // Dots and hyphens are stripped first, so "12.345.678-5" and "123456785" are checked the
        // same way.
        val bareRut = rut.replace(dot, "").replace(hyphen, "")
        val result = when {
            bareRut.isEmpty() -> {
                "IS_EMPTY"
            }
            // Nine characters at most, meaning up to eight body digits plus one check digit, which
            // keeps rutBody within Int range.
            bareRut.length > 9 || !(validator.rutPattern as Pattern).matcher(bareRut).matches() -> {
                "IS_INVALID"
            }
            else -> {
                try {
                    val cleanRut = bareRut.replace(".", "").replace("-", "").replace("k", "K")
                    val rutBody = cleanRut.substring(0, cleanRut.length - 1)
                    // toInt drops leading zeros, and an empty or non-numeric body throws
                    // NumberFormatException, which the generic catch below turns into IS_ERROR.
                    val digits = rutBody.toInt().toString().toList().reversed()
                    val lastChar = cleanRut[cleanRut.length - 1]
                    // A '0' check digit corresponds to a computed value of 11
                    var expectedDigit = 11
                    // The check digit is mapped to the value the modulo-11 formula yields: 'K'
                    // stands for 10, '0' for 11, and any other digit for itself; a non-digit
                    // character throws and ends in IS_ERROR.
                    if (lastChar == 'K') {
                        expectedDigit = 10
                    } else if (cleanRut[cleanRut.length - 1] != '0') {
                        expectedDigit = cleanRut[cleanRut.length - 1].toString().toInt()
                    }
                    var sum = 0
                    var multiplier = 2
                    // Body digits are weighted from the right with multipliers cycling 2 to 7. For
                    // 12345678-5 the reversed digits 8,7,6,5,4,3,2,1 times 2,3,4,5,6,7,2,3 sum to
                    // 138.
                    for (digit in digits) {
                        if (multiplier > 7) {
                            multiplier = 2
                        }
                        sum += digit.toString().toInt() * multiplier
                        multiplier++
                    }
                    // For the example, 138 % 11 = 6 and 11 − 6 = 5, which matches the typed check
                    // digit 5; a remainder of 0 gives 11, which pairs with '0'.
                    val computedDigit = 11 - sum % 11
                    when {
                        // A body of only zeros gives a sum of 0 and is rejected even though the
                        // formula would accept it.
                        sum == 0 -> "IS_INVALID"
                        expectedDigit == computedDigit -> "IS_VALID"
                        else -> "DIGIT_NOT_EQUAL"
                    }
                } catch (e: IOException) {
                    Log.e("Err", "We catch a error trying to validate a RUT. Sorry: $e")
                    "IS_ERROR"
                } catch (e: UninitializedPropertyAccessException) {
                    Log.e("Err", "We catch a error trying to validate a RUT. Sorry: $e")
                    "IS_ERROR"
                } catch (e: Exception) {
                    Log.e("Err", "We catch a error trying to validate a RUT. Sorry: $e")
                    "IS_ERROR"
                }
            }
        }
        when (result) {
            "IS_INVALID" -> {
                rutEditText.error = getString(R.string.error_run_invalidate)
                return false
            }

            "DIGIT_NOT_EQUAL" -> {
                rutEditText.error = getString(R.string.error_check_digit)
                return false
            }

            "IS_EMPTY" -> {
                rutEditText.error = getString(R.string.required_field)
                return false
            }

            "IS_ERROR" -> {
                rutEditText.error = getString(R.string.error_run_invalidate)
                return false
            }

            "IS_VALID" -> {
                // Formatting starts from the raw input, not cleanRut, so a lowercase k is kept as
                // typed.
                val rutResult = rut
                    .replace(dot, "")
                    .replace(hyphen, "")
                // The text is rebuilt from the right: the check digit goes after a hyphen, then
                // body digits are prepended with a dot after every three. Tracing 123456785 gives
                // "12.345.678-5", and no dot is added in front of the first digit.
                var resultRut = "-" + rutResult.substring(rutResult.length - 1)
                var count = 0
                for (i in rutResult.length - 2 downTo 0) {
                    resultRut = rutResult.substring(i, i + 1) + resultRut
                    count++
                    if (count == 3 && i != 0) {
                        resultRut = ".$resultRut"
                        count = 0
                    }
                }
                rutEditText.error = null
                // Writing the formatted text back means the next validation strips the dots and
                // hyphen again before checking.
                rutEditText.setText(resultRut)
                return true
            }

            else -> {
            }
        }
        rutEditText.error = getString(R.string.error_check_digit)
        return false
    }

    /**
     * This method hide the keyboard of the phone.
     */
    fun hideKeyboard() {
        try {
            val imm = applicationContext
                .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // When nothing has focus, currentFocus!! throws and the empty catch turns the call
            // into a no-op.
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, DEFAULT_FLAGS)
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Validate if the email have the following string pattern.
     * @return boolean depending is email
     */
    fun validateEmail(): Boolean {
        var email = emailView.text.toString()
        email = email.trim()
        // Only the two status strings handled here pass through; any other result from
        // getValidatorEmail shows the required-field message and returns false.
        when (validator.getValidatorEmail(email)) {
            "IS_OK" -> {
                emailView.error = null
                return true
            }

            "IS_NOT_EMAIL" -> {
                emailView.error = getString(R.string.error_email)
                return false
            }

            else -> {
                emailView.error = getString(R.string.required_field)
            }
        }
        return false
    }

    /**
     * Show Progress Dialog meanwhile we try to make an API Request.
     */
    fun showProgressDialog() {
        progressDialog.setMessage(resources.getString(R.string.ticket_signup_loading_create_button))
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.isIndeterminate = true
        // The dialog cannot be cancelled by the user, so it stays until code dismisses it.
        progressDialog.setCancelable(false)
        progressDialog.show()
    }

    /**
     * Props to the user the possibility of click anywhere to remove the focus on the field
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        // Only the start of a touch is checked, so drags and lifts do not repeatedly clear focus.
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                // Raw coordinates are screen-based, which matches the global visible rect of the
                // focused field.
                if (!rect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
                    // Clearing focus also fires the field's focus-change listener set in onCreate.
                    view.clearFocus()
                    val imm = applicationContext
                        .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, DEFAULT_FLAGS)
                }
            }
        }
        // The event is always passed on, so the touched view still gets the tap after focus is
        // cleared.
        return super.dispatchTouchEvent(motionEvent)
    }

    /**
     * Text field of the rut
     */
    lateinit var rutEditText: AppCompatEditText

    /**
     * Email input text
     */
    lateinit var emailView: TextView

    /**
     * Password input text
     */
    lateinit var passwordEditText: EditText

    /**
     * Repeat password to check if the first one is right
     */
    lateinit var passwordRepeatEditText: EditText

    /**
     * Checkbox to confirm with the information policy
     */
    lateinit var policyCheckBox: CheckBox

    /**
     * Button to call the sign up method
     */
    lateinit var createAccountButton: Button

    /**
     * The textView of the password error
     */
    lateinit var passwordErrorView: TextView

    /**
     * TextView Policy
     */
    lateinit var policyTextView: TextView

    /**
     * We call this method to run the activity
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Only UninitializedPropertyAccessException is caught. The activity then closes instead of
        // staying with half-bound views.
        try {
            super.onCreate(savedInstanceState)
            // The layout must be inflated before any findViewById call, or every lookup fails.
            setContentView(R.layout.activity_register)
            rutEditText = findViewById(R.id.edtxt_ticket_signup_rut)
            emailView = findViewById(R.id.edtxt_ticket_signup_email)
            passwordEditText = findViewById(R.id.edtxt_ticket_signup_password)
            passwordRepeatEditText = findViewById(R.id.edtxt_ticket_signup_repeat_password)
            policyCheckBox = findViewById(R.id.ckbox_ticket_signup_policy)
            createAccountButton = findViewById(R.id.btn_ticket_signup_create)
            passwordErrorView = findViewById(R.id.txtPasswordError)
            policyTextView = findViewById(R.id.textViewPolicy)
            toolbar = findViewById(R.id.toolbarRegister)
            // The dialog is created here once and reused by each showProgressDialog call.
            progressDialog = ProgressDialog(this)
            // The integer given to each listener tells it which control it serves: 0 to 3 for the
            // click handlers and 0 to 3 for the four text fields.
            toolbar.setNavigationOnClickListener(RegisterClickListener(this, 0))
            rutEditText.onFocusChangeListener = RegisterFocusListener(this, 0)
            emailView.onFocusChangeListener = RegisterFocusListener(this, 1)
            passwordEditText.onFocusChangeListener = RegisterFocusListener(this, 2)
            passwordRepeatEditText.onFocusChangeListener = RegisterFocusListener(this, 3)
            policyCheckBox.setOnClickListener(RegisterClickListener(this, 1))
            policyTextView.setOnClickListener(RegisterClickListener(this, 2))
            createAccountButton.setOnClickListener(RegisterClickListener(this, 3))
        } catch (e: UninitializedPropertyAccessException) {
            Log.e("Err", "We catch a error on Register View: $e")
            finish() // Kill activity
        }
    }

    companion object {
        /**
         * Zero passes no extra flags to hideSoftInputFromWindow.
         */
        const val DEFAULT_FLAGS = 0
    }
}
