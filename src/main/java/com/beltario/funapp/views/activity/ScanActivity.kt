/*
 * Lets the user validate a ticket by scanning a QR code and hands the server's answer back to the
 * calling screen. Clicks on the camera card, the back button and the manual-entry text all go to
 * ScanClickListener, with modes 0, 1 and 2. Once camera permission is granted, ScanCameraActivity
 * runs for a result. A digits-only code from it goes to validateTicket, which shows a blocking
 * dialog and posts the ticket with the stored user's contact id. The reply comes back through
 * CallbackDispatcher to finishWithResult, which closes that dialog and returns RESULT_OK, so
 * mRealm (from onCreate) and mProgressDialog (from validateTicket) must exist first.
 */
package com.beltario.funapp.views.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import app.api.ApiResponse
import app.api.DateService
import app.api.ValidateTicketHandler
import app.callbacks2.CallbackDispatcher
import com.beltario.funapp.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import cz.msebera.android.httpclient.entity.StringEntity
import app.dialog.ConfirmDialogClickListener
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import io.realm.Realm
import app.listeners.ActivityTagClickListener
import app.listeners.ScanClickListener
import app.model.User
import org.json.JSONObject
import app.listeners.ScanCameraDialogListener

class ScanActivity: AppCompatActivity() {
    private lateinit var mScanCameraButton: CardView
    private lateinit var mScanBackButton: Button
    lateinit var mProgressDialog: AlertDialog
    private lateinit var mTextViewManual:TextView
    @JvmField val permissionRequestCode = 1
    /**
     * Read from the launching Intent and only echoed back in the result Intent.
     */
    private var ticketId: Int = 0
    var apiClient: DateService = DateService()
    /**
     * Shared across validations; validateTicket replaces its listener on every call.
     */
    var validationResponse: ApiResponse = ApiResponse(0)
    lateinit var bottomSheetDialog: BottomSheetDialog

    private lateinit var mRealm: Realm


    /**
     * Anchors the snackbar on the snackbarScan view and wires its OK action to
     * ActivityTagClickListener.SCAN_TAG.
     */
    fun showSnackbar(message: String) {
        val snack = Snackbar.make(findViewById<View>(R.id.snackbarScan), message, Snackbar.LENGTH_LONG)
        snack.setTextColor(Color.WHITE)
        snack.setActionTextColor(Color.WHITE)
        snack.setAction(getString(R.string.button_ok), ActivityTagClickListener.SCAN_TAG) // View.OnClickListener

        val params = snack.view.layoutParams as ViewGroup.MarginLayoutParams
        // Margins and the elevation below are raw pixels, while textSize = 12.0f is read as sp.
        params.setMargins(10, 12, 10, 16)
        snack.view.findViewById<TextView>(R.id.snackbar_text).textSize = 12.0f
        snack.view.findViewById<TextView>(R.id.snackbar_action).textSize = 12.0f
        snack.view.background = applicationContext.getDrawable(R.drawable.shape_rectangle_black)
        // Auto-sizing is turned on for both text views only on API 26 and above; older devices
        // keep the fixed 12 sp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var textView: TextView = snack.view.findViewById<View>(R.id.snackbar_text) as TextView
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            textView = snack.view.findViewById<View>(R.id.snackbar_action) as TextView
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        snack.view.setElevation(6.0f);

        snack.show()
    }

    /**
     * ticket is the scanned digits string and is sent unchanged. checkIfValid throws
     * IllegalStateException when mRealm is closed or used off its thread, before any dialog
     * appears.
     */
    fun validateTicket(ticket: String){
        // Obtenemos el registro de usuario (para obtener uid de user)
        var userUid:String? = null
        mRealm.checkIfValid()
        var userResultSet = mRealm.where(User::class.java).findAll()

        // Being non-cancelable, the dialog blocks input until finishWithResult hides it.
        val builder = AlertDialog.Builder(this)
        builder.setView(R.layout.layout_scan_loading_dialog)
        builder.setCancelable(false)
        val thisDialog = View.inflate(builder.context, R.layout.layout_scan_loading_dialog, null)
        mProgressDialog = builder.create()
        mProgressDialog.show()

        //Ocultar teclado
        try {
            // Hiding the keyboard is best effort: with no focused view, currentFocus!! throws and
            // the empty catch lets validation go on.
            val inputManager = applicationContext!!
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
        }
        validationResponse.listener = CallbackDispatcher(validationResponse, this)
        // The first stored User supplies the contact id. With none, uid is null and JSONObject.put
        // drops the userUid key, giving e.g. {"ticketId":"12345"}.
        val uid = if (userResultSet.isNotEmpty()) userResultSet.get(0)?.getIdContacto() else userUid
        Log.i("Service", "Trying to validate Ticket...")
        val body = JSONObject()
        body.put("ticketId", ticket)
        body.put("userUid", uid)
        val entity = StringEntity(body.toString(), "UTF-8")
        entity.setContentType("application/json; charset=UTF-8")
        // The handler gets apiClient, validationResponse and the path, and its answer reaches this
        // activity through the CallbackDispatcher set above.
        DateService.dateClient.post(this.applicationContext, entity, "ticket/validateTicket/",
            ValidateTicketHandler(apiClient, validationResponse, "ticket/validateTicket/")
        )

    }

    // The name the validation reply (CallbackDispatcher kind 11) calls.
    fun onScanSuccess(ticketResult: JSONObject) = finishWithResult(ticketResult)

    /**
     * Returns the server JSON as a string under "result", plus the original ticketId, then closes
     * this screen.
     */
    fun finishWithResult(ticketResult: JSONObject){
        mProgressDialog.hide()
        Log.d("TICKET",ticketResult.toString())
        val intent = Intent(this,ScanActivity::class.java)
            .putExtra("result",ticketResult.toString())
            .putExtra("ticketId",ticketId)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }




    //Take the results of the activities
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 999 with RESULT_OK is handled. TextUtils.isDigitsOnly is also true for an
        // empty string, so such a code goes to validateTicket too.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            val qrCodeExtra = data!!.getStringExtra("codeQRReturnedResult")
            if(qrCodeExtra != null){
                if(TextUtils.isDigitsOnly(qrCodeExtra)){
                    validateTicket(qrCodeExtra)
                }else{
                    showSnackbar("QR Inválido")
                }
            }else{
                // A missing codeQRReturnedResult extra only calls the superclass again, and
                // nothing is shown.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        // Opened here, before any click can lead to validateTicket, which queries it.
        mRealm = Realm.getDefaultInstance()

        // 999 is the fallback when the caller passes no ticketId.
        ticketId = intent.getIntExtra("ticketId", 999)

        mScanCameraButton = findViewById(R.id.CardViewScanQR)
        var qrImage = findViewById<ImageView>(R.id.imageScanQR)
        mScanBackButton = findViewById(R.id.scanButtonBack)
        bottomSheetDialog = BottomSheetDialog(this)
        mTextViewManual = findViewById(R.id.textViewInsertManualTicket)
        // All three views share ScanClickListener and differ only by the mode number.
        mScanCameraButton.setOnClickListener(ScanClickListener(this,0))
        mScanBackButton.setOnClickListener(ScanClickListener(this,1))
        mTextViewManual.setOnClickListener(ScanClickListener(this,2))

    }


    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Only permissionRequestCode is handled. An empty grantResults, as from an interrupted
     * request, counts as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Obtener permisos
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(this, ScanCameraActivity::class.java)
                // 1 * 999 = 999, the request code onActivityResult checks for.
                startActivityForResult(intent,permissionRequestCode*999) // Await for the result
            }else{
                // On denial, a dialog that back presses and outside taps cannot dismiss offers
                // ScanCameraDialogListener mode 0 or ConfirmDialogClickListener.SCAN.
                val builder = AlertDialog.Builder(this,R.style.AlertDialogTheme)
                builder.setTitle(R.string.alert_permision_title)
                builder.setMessage(R.string.alert_permision_camera_description)
                builder.setPositiveButton(R.string.button_do_now, ScanCameraDialogListener(this, 0))
                builder.setNegativeButton(R.string.button_later,
                    ConfirmDialogClickListener.SCAN)
                builder.setCancelable(false)
                builder.show()

            }
        }
    }
}
