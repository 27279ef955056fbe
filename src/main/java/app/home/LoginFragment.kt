/*
 * Runs the login screen. onCreateView inflates the layout, caches the shared preferences and the
 * input views, and attaches FieldFocusListener and LoginClickListener instances, each given an
 * integer index. onActivityResult passes every result to the Facebook callback manager first, then
 * shows an indefinite snackbar when the recovery or register request code returns RESULT_OK. The
 * two validate methods write into the error text views and return whether the input passed.
 * showProfile sets a login flag and swaps the main container to the "PERFIL" fragment. The
 * lateinit views and progressDialog are only set in onCreateView, so the other methods depend on
 * it having run first.
 */
package app.home

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.api.ApiResponse
import app.api.UserApi
import app.dialog.ErrorLogger
import validation.InputValidator
import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.widget.LoginButton
import com.beltario.funapp.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import io.realm.Realm

class LoginFragment : Fragment() {
    lateinit var rootView: View
    lateinit var cardTicketMarket: CardView

    lateinit var loginButton: Button
    lateinit var registerButton: Button
    lateinit var facebookButton: LoginButton
    lateinit var auth: FirebaseAuth
    lateinit var callbackManager: CallbackManager
    lateinit var sharedPreferences: SharedPreferences
    lateinit var usernameInput: AppCompatEditText
    lateinit var usernameErrorView: TextView
    lateinit var passwordErrorView: TextView
    lateinit var passwordInput: EditText
    lateinit var recoverPasswordView: TextView
    /**
     * Holds the most recent snackbar; each showSnackbar call replaces it with a new instance.
     */
    @JvmField var snackbar: Snackbar? = null
    lateinit var progressDialog: ProgressDialog
    /**
     * Emptied in onDestroyView so it keeps no views from a destroyed hierarchy.
     */
    private val viewsById = mutableMapOf<Int, View>()
    /**
     * validateUsername sets this to "1" when the username passes; no other method in this class
     * assigns it.
     */
    @JvmField var validationState = "1"
    /**
     * onActivityResult compares requestCode with this value (1000) to choose the recovery branch;
     * registerRequestCode (1001) chooses the register branch.
     */
    @JvmField var recoveryRequestCode = 1000

    @JvmField var registerRequestCode = 1001

    @JvmField var loginResponse = ApiResponse(0)
    @JvmField var userApi = UserApi()
    /**
     * validate returns a string outcome that validateUsername matches against "IS_OK", "IS_EMPTY"
     * and "IS_NOT_EMAIL".
     */
    var usernameValidator = InputValidator(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
        this.auth = FirebaseAuth.getInstance()
        this.callbackManager = CallbackManagerImpl()
        // The fragment is attached by the time onCreate runs, so context is available for
        // Realm.init.
        Realm.init(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewsById.clear()
    }

    fun showSnackbar(message: String, actionText: String) {
        // The cast throws ClassCastException if this id is not a CoordinatorLayout.
        val snackbarView =
            rootView.findViewById<View>(R.id.snackbarLoginV2) as CoordinatorLayout
        snackbar = Snackbar.make(snackbarView,
            message, Snackbar.LENGTH_INDEFINITE)
        // The action gets index 5, which no view in onCreateView uses.
        snackbar!!.setAction(actionText, LoginClickListener(this, 5))
        snackbar!!.setActionTextColor(Color.WHITE)
        val sbParams = snackbar?.view?.layoutParams as ViewGroup.MarginLayoutParams
        snackbar?.view?.layoutParams
            sbParams.setMargins(10, 12, 10, 16)
        val bgSnackbar = snackbar?.view
        bgSnackbar?.background = rootView.context.getDrawable(R.drawable.shape_rectangle_black)
        // snackbar_text and snackbar_action are the Material library's ids for the message view
        // and the action view inside the snackbar.
        val snackText = bgSnackbar?.findViewById<TextView>(R.id.snackbar_text) as TextView
        val actionTxt = bgSnackbar.findViewById<View>(R.id.snackbar_action) as TextView
        snackText.setTextColor(Color.WHITE)
        snackText.textSize = 12F
        actionTxt.textSize = 12F
        // Uniform autosizing needs API 26 or higher; older devices keep the fixed 12sp size set
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            snackText.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            actionTxt.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
        snackbar?.view!!.elevation = 6f
        snackbar?.show()
    }

    fun showProfile() {

        // The !! throws if the fragment is no longer attached to an activity. That exception is
        // not caught here.
        val hostActivity: Activity? = activity
        val preferences = hostActivity!!.getSharedPreferences(
            rootView.context.packageName,
            Context.MODE_PRIVATE
        )
        // The flag is written before the transaction, so it stays set even if one of the catches
        // below runs.
        preferences?.edit()?.putBoolean("isLogin", true)?.apply()
        try {
            // The context cast to FragmentActivity sits outside the caught exception types, so a
            // failed cast propagates.
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            val fragmentTransaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()

            // An existing fragment tagged "PERFIL" is reused. Otherwise the new
            // TicketsPassesFragment is added under that tag.
            val fragment = fragmentManager.findFragmentByTag("PERFIL")
            val profileFragment = TicketsPassesFragment()

            if (fragment != null) {
                fragmentTransaction.replace(R.id.main_fragment, fragment)
            } else {
                fragmentTransaction.replace(R.id.main_fragment, profileFragment, "PERFIL")
            }
            fragmentTransaction.addToBackStack("PERFIL")
            // If onCreateView never ran, progressDialog is uninitialized and this throws
            // UninitializedPropertyAccessException, which is logged below. A commit after the
            // activity has saved its state throws IllegalStateException, also logged.
            progressDialog.dismiss()
            fragmentTransaction.commit()

        } catch (e: UninitializedPropertyAccessException) {
            Log.e("Err",
                "We catch a error when trying to show a Profile View: $e")
        } catch (e: IllegalStateException) {
            Log.e("Err",
                "We catch a error when trying to show a Profile View: $e")
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This runs before the request-code checks, so Facebook login results are handled whatever
        // code they carry.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        if (requestCode == recoveryRequestCode) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                val messageResponse = "¡Solicitud realizada exitosamente! \nPor favor, revisa tu correo."
                showSnackbar(messageResponse,  getString(R.string.button_ok))
            }

        } else if (requestCode == registerRequestCode) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                // Shows the message saved under "responseServer" in the preferences, or the
                // default text when that key is absent.
                val messageResponse = sharedPreferences.getString("responseServer",
                    "¡Registro exitoso! Te enviamos un email de confirmación").toString()
                showSnackbar(messageResponse, getString(R.string.button_ok))
            }
        }
        return
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.topnavbar_with_notification, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_login, container, false)
            sharedPreferences = rootView.context.getSharedPreferences(
                rootView.context.packageName,
                Context.MODE_PRIVATE
            )
            usernameInput = rootView.findViewById(R.id.inputUsernameLoginV2)
            passwordInput = rootView.findViewById(R.id.edtxt_login_password_v2)
            cardTicketMarket = rootView.findViewById<View>(R.id.cardViewBuyTicketsLoginV2) as CardView
            loginButton = rootView.findViewById<View>(R.id.buttonSignInLoginV2) as Button
            usernameErrorView = rootView.findViewById(R.id.textViewErrorUsername)
            passwordErrorView = rootView.findViewById(R.id.textViewErrorPassword)
            registerButton = rootView.findViewById(R.id.buttonSignUpLoginV2)
            facebookButton = rootView.findViewById(R.id.buttonFacebookLoginV2)
            recoverPasswordView =  rootView.findViewById(R.id.textViewRecoveryPasswordLoginV2)
            // showProfile dismisses this dialog, so this method must run before showProfile.
            progressDialog = ProgressDialog(rootView.context)
            // Index 0 marks the username field and index 1 the password field.
            usernameInput.onFocusChangeListener =
                FieldFocusListener(this,
                    0)
            passwordInput.onFocusChangeListener =
                FieldFocusListener(this,
                    1)
            // Indexes 0 to 4 identify the ticket card, sign-in, sign-up, Facebook and recovery
            // views in that order.
            cardTicketMarket.setOnClickListener(LoginClickListener(this, 0))
            loginButton.setOnClickListener(LoginClickListener(this, 1))
            registerButton.setOnClickListener(LoginClickListener(this, 2))
            // The email and public_profile read permissions are set on the Facebook button before
            // the click listener is attached.
            facebookButton.setReadPermissions("email", "public_profile")
            facebookButton.setOnClickListener(LoginClickListener(this, 3))
            recoverPasswordView.setOnClickListener(LoginClickListener(this, 4))
        } catch (e: UninitializedPropertyAccessException) {
            ErrorLogger.log("Error on onCreateView: ", e, "Error")
        }
        return rootView
    }

    fun hideKeyboard() {
        try {

            // If there is no activity or no focused view, a !! throws NullPointerException. The
            // empty catch below absorbs it.
            val inputMethodManager = activity?.applicationContext!!
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity?.currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
            // No activity or focused view: nothing to hide
        }

    }

    fun validateUsername(): Boolean {
        // Input is trimmed, so a username of only spaces reaches the validator as an empty string.
        val username = usernameInput.text.toString().trim()
        // Any outcome other than the three listed falls through to the generic username error
        // after this when block.
        when (usernameValidator.validate(username)) {
            "IS_OK" -> {
                // On success the existing text is kept and only its color changes to
                // primaryColorText.
                usernameErrorView.setTextColor(resources.getColor(R.color.primaryColorText))
                validationState = "1"
                return true
            }
            "IS_EMPTY" -> {
                usernameErrorView.text = resources.getString(R.string.required_field)
                usernameErrorView.setTextColor(resources.getColor(R.color.primaryColor))
                return false
            }
            "IS_NOT_EMAIL" -> {
                usernameErrorView.text = resources.getString(R.string.error_username)
                usernameErrorView.setTextColor(resources.getColor(R.color.primaryColor))
                return false
            }
        }
        usernameErrorView.text = resources.getString(R.string.error_username)
        usernameErrorView.setTextColor(resources.getColor(R.color.primaryColor))
        return false
    }

    fun validatePassword(): Boolean {
        val password = passwordInput.text.toString().trim()
        // After trimming, a password such as "   " counts as empty and fails.
        return if (password.isEmpty()) {
            passwordErrorView.text = resources.getString(R.string.required_field)
            passwordErrorView.setTextColor(resources.getColor(R.color.primaryColor))
            Log.d("🔐", "No detectamos una contraseña")
            false
        } else {
            // Setting the text to null clears any earlier "required field" message.
            passwordErrorView.text = null
            true
        }
    }
}
