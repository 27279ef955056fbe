/*
 * Runs the password-recovery screen, where the user enters an email and taps a button. onCreate
 * inflates the layout, looks up the views and attaches one RecoverPasswordClickListener type to
 * the toolbar, the recover button and, later, the snackbar action. Each listener gets this
 * activity and an integer code: 0, 1 and 2 respectively. The views, progress dialog, API objects
 * and email pattern are non-private fields, so code holding the activity can reach them. A tap
 * outside a focused text field clears its focus and hides the keyboard.
 */
package com.beltario.funapp.views.activity

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.api.ApiResponse
import app.api.UserApi
import app.listeners.RecoverPasswordClickListener
import com.beltario.funapp.R
import com.google.android.material.snackbar.Snackbar
import java.util.regex.Pattern

class RecoverPasswordActivity : AppCompatActivity() {

    val recoverHelper = UserApi()

    private lateinit var toolbar: Toolbar
    lateinit var mRecoverEmail: EditText
    private lateinit var recoverButton: Button
    lateinit var mErrorRecoverEmail: TextView
    var snackbar: Snackbar? = null
    lateinit var mProgressDialog: ProgressDialog
    private lateinit var coordinatorLayout: CoordinatorLayout
    val emailPattern: Pattern = Pattern.compile("^[^@]+@[^@]+\\.[a-zA-Z]{2,}$")
    val recoverResponse = ApiResponse(0)

    // Validation patterns compiled at construction; results are not kept
    init {
        Pattern.compile("^0*(\\d{1,3}(\\.?\\d{3})*)\\-?([\\dkK])$")
        Pattern.compile("^[a-zA-Z\u00f1\u00d1\u00e1\u00e9\u00ed\u00f3\u00fa\u00c1\u00c9\u00cd\u00d3\u00da\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc\\s]*$")
        Pattern.compile("^[^@]+@[^@]+\\.[a-zA-Z]{2,}$")
        Pattern.compile("^(?=.*\\d)(?=.*[a-zA-Z\u00f1\u00d1\u00e1\u00e9\u00ed\u00f3\u00fa\u00c1\u00c9\u00cd\u00d3\u00da\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc]).{6,20}$")
        Pattern.compile("^[a-zA-Z0-9.!#\$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*$")
    }


    /**
     * Sends the toolbar's up action through the back dispatcher, so it gets the same handling as
     * the system back button. Returning true marks the up action as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    fun showSnackbar(message: String){
        // Replaces any earlier snackbar reference. It is indefinite, so it stays on screen until
        // dismissed or until its action (code 2) runs.
        snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
        snackbar!!.setAction(getString(R.string.button_accept), RecoverPasswordClickListener(this,
            2
        ))
        snackbar!!.setActionTextColor(Color.WHITE)
        // The cast throws if the snackbar view's layout params are not MarginLayoutParams.
        // setMargins takes pixel values.
        val marginParams: ViewGroup.MarginLayoutParams = snackbar?.view?.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.setMargins(10, 12, 10, 16)
        snackbar!!.view.background = applicationContext.getDrawable(R.drawable.shape_rectangle_black)
        // snackbar_text and snackbar_action are the Material library's ids for the snackbar's
        // message and button views.
        val textView: TextView = snackbar!!.view.findViewById(R.id.snackbar_text)
        val snackbarButtonView: TextView = snackbar!!.view.findViewById(R.id.snackbar_action)
        textView.setTextColor(Color.WHITE)
        snackbarButtonView.setTextColor(Color.WHITE)
        textView.textSize = 12f
        snackbarButtonView.textSize = 12f
        // Auto-sizing needs API 26 or later. Older devices keep the fixed 12sp size set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            snackbarButtonView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)

        }
        snackbar?.view!!.elevation = 6f
        snackbar?.show()
    }



    /**
     * Checks only ACTION_DOWN. The raw (screen) touch point is compared with the field's global
     * visible rect. super is always called, so the touch still reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = this.currentFocus
            if (v is EditText) {
                val rect = Rect()
                v.getGlobalVisibleRect(rect)
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm: InputMethodManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every lateinit view is assigned below. Touching one before onCreate throws.
        setContentView(R.layout.activity_recover_pass)

        toolbar = findViewById(R.id.toolbarRecover)

        mRecoverEmail = findViewById(R.id.edtxt_ticket_recover_email)
        recoverButton = findViewById(R.id.btn_ticket_recover)
        mErrorRecoverEmail = findViewById(R.id.textViewErrorEmail)
        mProgressDialog = ProgressDialog(this)

        coordinatorLayout = findViewById(R.id.place_snackbar_recover)

        //TOOL-BAR CLICK EVENTS
        toolbar.setNavigationOnClickListener (RecoverPasswordClickListener(this,
            0
        ))

        recoverButton.setOnClickListener (RecoverPasswordClickListener(this,
            1
        ))
    }

}
