package com.beltario.funapp.views.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import com.beltario.funapp.R
import com.google.android.material.snackbar.Snackbar
import app.home.TutorialFragment
import app.listeners.ActivityTagClickListener
import app.listeners.WelcomeNavigationListener

class WelcomeActivity : AppCompatActivity() {
    /*
     * Clase Welcome, crea navegacion
     * */
    //Buttons
    lateinit var mLoginButton: Button
    lateinit var mRegisterButton: Button
    //Request codes for login o register
    private var loginRequestCode: Int = 1000
    @JvmField var registerRequestCode: Int = 1001

    companion object{
        const val DEFAULT_VALUE = 0
    }
    private fun showSnackbar(message:String){
        val container = findViewById<View>(R.id.snackbarWelcome)
        val snackbar = Snackbar.make(container, message, Snackbar.LENGTH_LONG)
        snackbar.setTextColor(Color.WHITE)
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.setAction(getString(R.string.button_ok), ActivityTagClickListener.WELCOME_TAG)

        val params = snackbar.view.layoutParams
        // Assumes the snackbar view's params are MarginLayoutParams; any other type throws
        // ClassCastException.
        val marginParams = params as ViewGroup.MarginLayoutParams
        // These values are pixels, not dp, so the gap varies with screen density.
        marginParams.setMargins(10, 12, 10, 16)

        snackbar.view.findViewById<TextView>(R.id.snackbar_text).textSize = 12F
        snackbar.view.findViewById<TextView>(R.id.snackbar_action).textSize = 12F

        snackbar.view.background = applicationContext.getDrawable(R.drawable.shape_rectangle_black)

        // Auto-size is applied only on API 26 and above; older devices keep the fixed 12sp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )

            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                snackbar.view.findViewById<View>(R.id.snackbar_action) as TextView,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
        }
        snackbar.view.elevation = 6F
        snackbar.show()
    }

    override fun onResume() {
        super.onResume()
        val prefs = getSharedPreferences(packageName,
            Context.MODE_PRIVATE
        )
        // A missing flag counts as true, so the tutorial shows on first launch. Because this runs
        // in onResume, it shows again on every return to the screen until the flag is stored as
        // false, unless it is still showing.
        if(prefs.getBoolean("isTutorialActive", true) && supportFragmentManager.findFragmentByTag("signature") == null) {
            val tutorialDialog = TutorialFragment()
            tutorialDialog.show(supportFragmentManager, "signature")
        }
    }
    /*
     * Si el login o el registro fue exitoso se muestra
     * un mensaje de confirmacion en un Snackbar
     * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode){
            loginRequestCode -> {
                // Cancelled or failed results show no message.
                when(resultCode){
                    RESULT_OK -> showSnackbar("¡Solicitud realizada exitosamente! \nPor favor, revisa tu correo.")
                }
            }
            registerRequestCode -> {
                when(resultCode){
                    RESULT_OK -> showSnackbar("¡Registro exitoso! Te enviamos un email de confirmación")
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_welcome)

        //Update variables with activity elements
        mLoginButton = findViewById(R.id.btnWelcomeLogin)
        mRegisterButton = findViewById(R.id.btnWelcomeRegister)
        /*Add listener to each button
         * LOGIN - REGISTER*/
        mLoginButton.setOnClickListener(WelcomeNavigationListener(this, 0))
        mRegisterButton.setOnClickListener(WelcomeNavigationListener(this, 1))

    }
}
