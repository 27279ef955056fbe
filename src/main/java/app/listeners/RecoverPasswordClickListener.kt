/*
 * Handles clicks on the password-recovery screen, with the behaviour fixed by the action given at
 * construction. Action 1 validates the typed email and posts it, action 0 closes the activity, and
 * any other value dismisses the snackbar. For action 1 a spinner dialog is shown first and then
 * dismissed on empty or malformed input. On valid input it stays up while activity.recoverResponse
 * is wired to a CallbackDispatcher and the email is sent as JSON to user/recover/ through
 * UserApi.client with a RecoverHandler.
 */
package app.listeners

import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.api.RecoverHandler
import app.api.UserApi
import app.callbacks2.CallbackDispatcher
import com.beltario.funapp.R
import com.beltario.funapp.views.activity.RecoverPasswordActivity
import cz.msebera.android.httpclient.entity.StringEntity
import org.json.JSONObject

/**
 * action is read on every click; one listener class serves the recover, close and dismiss buttons.
 */
class RecoverPasswordClickListener(val activity: RecoverPasswordActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            1 -> {
                try {
                    val inputManager = activity.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val focusedView =
                        activity.currentFocus
                    // With no focused view the !! throws, and the catch below swallows it, so the
                    // keyboard is simply left alone.
                    inputManager.hideSoftInputFromWindow(focusedView!!.windowToken, 0)
                } catch (e: Exception) {
                    // Hiding the keyboard is best effort
                }
                // The spinner is configured and shown before validation and is non-cancelable, so
                // each failing branch below must dismiss it itself.
                activity.mProgressDialog.setMessage(activity.resources.getString(R.string.recover_loading))
                activity.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                activity.mProgressDialog.isIndeterminate = true
                activity.mProgressDialog.setCancelable(false)
                activity.mProgressDialog.show()
                activity.snackbar?.dismiss()
                // An empty field shows the required-field message in primaryColor and stops
                // without a request.
                if (activity.mRecoverEmail.text.toString().length == 0) {
                    activity.mErrorRecoverEmail.text =
                        activity.getString(R.string.required_field)
                    activity.mErrorRecoverEmail.setTextColor(activity.resources.getColor(R.color.primaryColor))
                    activity.mProgressDialog.dismiss()
                } else if (activity.emailPattern.matcher(activity.mRecoverEmail.text.toString())
                        .matches().not()
                ) {
                    // Text that does not fully match activity.emailPattern shows the invalid-email
                    // message and stops without a request.
                    activity.mErrorRecoverEmail.text = activity.getString(R.string.error_email)
                    activity.mErrorRecoverEmail.setTextColor(activity.resources.getColor(R.color.primaryColor))
                    activity.mProgressDialog.dismiss()
                } else {
                    // On valid input only the error colour is reset; the earlier error text is
                    // left in place.
                    activity.mErrorRecoverEmail.setTextColor(activity.resources.getColor(R.color.primaryColorText))
                    // The listener is attached before the request is sent, so recoverResponse can
                    // reach the activity when RecoverHandler delivers the response.
                    activity.recoverResponse.listener = CallbackDispatcher(
                        activity.recoverResponse,
                        activity
                    )
                    val recoverHelper = activity.recoverHelper
                    val email: String =
                        activity.mRecoverEmail.text.toString()
                    // The request body is a single-field JSON object whose email key holds the
                    // trimmed-free text exactly as typed.
                    val jsonParams = JSONObject()
                    jsonParams.put("email", email)
                    // The body is encoded as UTF-8 and labelled as JSON, so non-ASCII characters
                    // in the address survive the request.
                    val entity = StringEntity(jsonParams.toString(), "UTF-8")
                    entity.setContentType("application/json; charset=UTF-8")
                    // The same relative path is passed to both the post call and RecoverHandler.
                    UserApi.client.post(
                        activity,
                        entity,
                        "user/recover/",
                        RecoverHandler(recoverHelper, activity.recoverResponse, "user/recover/")
                    )
                }
            }
            // Action 0 closes the recovery screen without any checks.
            0 -> activity.finish()
            else -> {
                // Every other action only hides the snackbar, if one is showing.
                activity.snackbar?.dismiss()
            }
        }
    }
}
