/*
 * Signs a user in: onCreate binds the login form's views and routes every focus and click event to
 * LoginFieldFocusListener and LoginClickListener, each given a number that picks its action. The
 * public helpers here check the form fields, show a blocking loading dialog, hide the keyboard and
 * show a styled snackbar. navigateToMain hides the dialog held in progressDialog, stores the
 * logged-in flag and opens MainActivity. Results from launched screens arrive in onActivityResult:
 * a Google account becomes a Firebase credential whose outcome goes to LoginAuthCallback, a
 * recovery result may show a snackbar, and any other code goes to the Facebook callback manager.
 * The helpers read lateinit views, so onCreate must have run first.
 */
package com.beltario.funapp.views.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import app.api.ApiResponse
import app.api.UserApi
import app.dialog.ErrorLogger
import app.listeners.LoginAuthCallback
import app.listeners.LoginClickListener
import app.listeners.LoginFieldFocusListener
import app.listeners.ActivityTagClickListener
import base.BaseActivity
import com.facebook.CallbackManager
import com.beltario.funapp.MainActivity
import com.beltario.funapp.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import androidx.core.widget.TextViewCompat
import io.realm.Realm
import validation.InputValidator

class LoginActivity() : BaseActivity() {
    lateinit var mainIntent: Intent
    lateinit var firebaseAuth: FirebaseAuth
    lateinit var callbackManager: CallbackManager
    @JvmField var sessionHelper = UserApi()
    var usernameValidator = InputValidator(0)
    lateinit var usernameInput: AppCompatEditText
    lateinit var passwordInput: EditText
    lateinit var loginToolbar: Toolbar
    lateinit var usernameErrorView: TextView
    lateinit var passwordErrorView: TextView
    @JvmField var validUsernameFlag = "1"
    @JvmField var loginResponse = ApiResponse(0)
    lateinit var recoverPasswordView: TextView
    lateinit var registerButton: Button
    lateinit var progressDialog: AlertDialog
    var errorColor: Int = 0
    var tag = "LoginFragment"

    lateinit var signInButton: Button
    lateinit var facebookButton: ImageButton
    lateinit var googleButton: ImageButton

    /**
     * The Google sign-in request code checked in onActivityResult; any other code but
     * recoverRequestCode goes to the Facebook handler.
     */
    @JvmField val googleSignInRequestCode = 1000
    @JvmField val registerRequestCode = 1001
    /** The password recovery screen's request code, apart from Google sign-in's. */
    @JvmField val recoverRequestCode = 1002

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Only UninitializedPropertyAccessException is caught here; any other exception leaves
        // onCreate, and fields assigned after the throwing line stay uninitialized either way.
        try {
            FirebaseAuth.getInstance().also { firebaseAuth = it }
            callbackManager = CallbackManager.Factory.create()

            Realm.init(applicationContext)
            applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)

            usernameInput = findViewById(R.id.inputUsernameLoginV2)
            passwordInput = findViewById(R.id.inputPasswordLoginV2)

            usernameErrorView = findViewById(R.id.textViewErrorUsername)
            passwordErrorView = findViewById(R.id.textViewErrorPassword)

            registerButton = findViewById(R.id.buttonSignUpLoginV2)
            recoverPasswordView = findViewById(R.id.textViewRecoveryPasswordLoginV2)
            // Read once here; validateUsername and validatePassword paint their error text with
            // this color.
            errorColor = applicationContext.getColor(R.color.primaryColor)
            // An empty placeholder, so navigateToMain can call hide even if showLoadingDialog
            // never ran; showLoadingDialog replaces it with the real dialog.
            progressDialog = AlertDialog.Builder(this).create()

            loginToolbar = findViewById(R.id.toolbarLoginV2)

            signInButton = findViewById(R.id.buttonSignInLoginV2)

            facebookButton = findViewById(R.id.buttonSignInWithFacebook)
            googleButton = findViewById(R.id.buttonSignInWithGoogle)

            // The number tells the shared listener which action to run
            this.usernameInput.onFocusChangeListener =
                LoginFieldFocusListener(this, 0)
            this.passwordInput.onFocusChangeListener =
                LoginFieldFocusListener(this, 1)


            this.recoverPasswordView.setOnClickListener(
                LoginClickListener(this, 0)
            )

            signInButton.setOnClickListener(
                LoginClickListener(this, 1)
            )
            registerButton.setOnClickListener(
                LoginClickListener(this, 2)
            )

            loginToolbar.setNavigationOnClickListener(
                LoginClickListener(this, 3)
            )
            facebookButton.setOnClickListener(LoginClickListener(this, 4))
            googleButton.setOnClickListener(
                LoginClickListener(this, 5)
            )
        } catch (error: UninitializedPropertyAccessException) {
            ErrorLogger.log("Error on onCreateView: ", error, "Error")
        }
    }


    fun showSnackbar(text: String) {
        // The snackbar attaches to the snackbarLoginV2 view of activity_login, and its OK action
        // is handled by ActivityTagClickListener.LOGIN_TAG.
        val snackbar = Snackbar.make(findViewById<View>(R.id.snackbarLoginV2), text, Snackbar.LENGTH_LONG)
        snackbar.setTextColor(Color.WHITE)
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.setAction(getString(R.string.button_ok), ActivityTagClickListener.LOGIN_TAG)
        (snackbar.view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(10, 12, 10, 16)
        (snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView).textSize = 12f
        (snackbar.view.findViewById<View>(R.id.snackbar_action) as TextView).textSize = 12f
        snackbar.view.background = applicationContext.getDrawable(R.drawable.shape_rectangle_black)
        // Text auto-sizing is applied only on API 26 (Android O) and newer; older devices keep the
        // fixed 12sp size set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
        snackbar.view.elevation = 6f
        snackbar.show()
    }


    /**
     * Hands the back event to backNavigation from BaseActivity and returns true on every call, so
     * the event counts as handled.
     */
    override fun allowBackNavigation(): Boolean {
        backNavigation.navigateBack()
        return true
    }

    /**
     * Each call builds a new dialog and stores it in progressDialog, replacing the reference to
     * any earlier one; setCancelable(false) keeps back presses and outside taps from closing it,
     * so it stays until navigateToMain hides it.
     */
    fun showLoadingDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        val view: View = View.inflate(builder.context, R.layout.layout_loading_dialog, null)
        val progressTextView: TextView = view.findViewById(R.id.progressBarText)
        progressTextView.text = resources.getString(R.string.ticket_signin_loading_session_button)
        progressDialog = builder.setView(view).create()
        progressDialog.show()
    }

    fun hideKeyboard() {
        try {
            val inputMethodManager =
                applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // With no focused view, currentFocus!! throws and the empty catch swallows the
            // exception, so the call then does nothing.
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (exception: Exception) {
        }
    }


    fun navigateToMain() {
        progressDialog.hide()
        // isLogin is saved before MainActivity starts, in the package-named preferences file that
        // MyGroupConfirmedActivity also opens.
        applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
            ?.edit()?.putBoolean("isLogin", true)?.apply()
        try {
            mainIntent = Intent(applicationContext, MainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK empties the current task, so MainActivity becomes
            // its root and back does not return to this screen.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(mainIntent)
        } catch (exception: UninitializedPropertyAccessException) {
            Log.e("Err", "We catch a error when trying to show a Profile View: $exception")
        } catch (exception: IllegalStateException) {
            Log.e("Err", "We catch a error when trying to show a Profile View: $exception")
        }
    }

    /**
     * Maps the validator's result for the trimmed text: "IS_EMPTY" and "IS_NOT_EMAIL" write an
     * error message in errorColor and return false, "IS_OK" returns true, and any other string
     * falls through to the error_username message below. On success only the color turns white;
     * any earlier message text stays in the view.
     */
    fun validateUsername(): Boolean {
        val inputUsernameText: String = usernameInput.text.toString().trim()
        when (usernameValidator.validate(inputUsernameText)) {
            "IS_EMPTY" -> {
                usernameErrorView.text = resources.getString(R.string.required_field)
                usernameErrorView.setTextColor(errorColor)
                return false
            }
            "IS_NOT_EMAIL" -> {
                usernameErrorView.text = resources.getString(R.string.error_username)
                usernameErrorView.setTextColor(errorColor)
                return false
            }
            "IS_OK" -> {
                usernameErrorView.setTextColor(Color.WHITE)
                validUsernameFlag = "1"
                return true
            }
        }
        usernameErrorView.text = resources.getString(R.string.error_username)
        usernameErrorView.setTextColor(errorColor)
        return false
    }

    /**
     * The text is trimmed before the check, so whitespace-only input counts as empty: "   " shows
     * required_field and returns false, while " x " clears the error text and returns true.
     */
    fun validatePassword(): Boolean = if (passwordInput.text.toString().trim().isEmpty()) {
        passwordErrorView.text = resources.getString(R.string.required_field)
        passwordErrorView.setTextColor(errorColor)
        Log.d("🔐", "No detectamos una contraseña")
        false
    } else {
        passwordErrorView.text = null
        true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // googleSignInRequestCode is the Google sign-in result, recoverRequestCode the recovery
        // screen's; every other request code is handed to the Facebook CallbackManager.
        if (requestCode == googleSignInRequestCode) {
            // The [Task] returned from this call is always completed, no need to attach
            // a listener.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in failed; the catch below only logs the
                // status code, so the user sees no message. A null account is skipped without any
                // call.
                val signInAccount: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                signInAccount?.let {
                    val idToken: String? = it.idToken
                    // The Google ID token becomes a Firebase credential with no access token;
                    // LoginAuthCallback with 0 is registered for success and with 1 for failure.
                    val credential = GoogleAuthProvider.getCredential(idToken, null)
                    firebaseAuth.signInWithCredential(credential)
                        .addOnSuccessListener(LoginAuthCallback(this, 0))
                        .addOnFailureListener(LoginAuthCallback(this, 1))
                }
            } catch (e: ApiException) {
                Log.e("Google Auth", "signInResult:failed code=" + e.statusCode)
            }

        } else if (requestCode == recoverRequestCode) {
            // The recovery screen answers OK once the server has sent the recovery e-mail.
            if (resultCode == RESULT_OK) showSnackbar("¡Solicitud realizada exitosamente! \nPor favor, revisa tu correo.")
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
        // Runs after every branch, so the base class also sees each result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
