/*
 * Splash screen that checks Google Play services, opens the local Realm database and starts
 * fetching location points from the server. If Play services are missing, a dialog is shown and
 * nothing else runs. Otherwise Realm gets its default configuration, and fetchLocationPoints sends
 * a GET whose response carries a LocationPointsListener. checkNetworkAndData chooses between
 * navigating on after a three-second delay and showing a no-internet dialog; scheduleNavigation
 * also subscribes the device to the Firebase topic all. onDestroy cancels the pending navigation
 * and closes the Realm instance opened in onCreate.
 */
package com.beltario.funapp.views.activity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import app.api.ApiResponse
import app.api.ClientHolder
import app.api.EndpointHandler
import base.BaseActivity
import app.callbacks.MultiCallback
import app.listeners.LocationPointsListener
import app.listeners.SplashDialogClickListener
import app.model.Migration
import app.model.GameModel
import app.navigation.NavigateRunnable
import com.beltario.funapp.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.FirebaseApp
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.realm.RealmQuery
import io.realm.exceptions.RealmMigrationNeededException
import io.realm.Realm
import io.realm.RealmConfiguration
import com.google.android.gms.common.GoogleApiAvailability

class SplashScreenActivity : BaseActivity() {

    private lateinit var realm: Realm
    /**
     * Null until scheduleNavigation runs; onDestroy checks it before removing the pending
     * navigation.
     */
    private var handler: Handler? = null
    private val SPLASH_DELAY_MILLIS: Long = 3000
    private var locationsUrl = "amusement/getAllLocationPoints/"
    private lateinit var mProgressBar: ProgressBar
    private lateinit var apiAvailability: GoogleApiAvailability
    /**
     * The same instance is both posted and removed, since removeCallbacks matches the same
     * Runnable object.
     */
    private val navigateRunnable: Runnable = NavigateRunnable(this)

     fun showNoInternetDialog(){
        // mProgressBar is lateinit. If this runs before onCreate sets it, the
        // UninitializedPropertyAccessException is a RuntimeException, so it is caught below and
        // the screen finishes.
        try{
            mProgressBar.visibility = View.INVISIBLE
            val dialogBuilder = MaterialAlertDialogBuilder(this)
            dialogBuilder.setTitle(R.string.alert_internet_error_title1)
            dialogBuilder.setMessage(R.string.alert_internet_error_description_1)
            // Retry and close use the same listener class with codes 1 and 2; the Play services
            // dialog in onCreate uses 0.
            val dialog = dialogBuilder.setPositiveButton(R.string.button_retry, SplashDialogClickListener(this, 1))
                .setNegativeButton(R.string.button_close, SplashDialogClickListener(this, 2))
            dialog.setCancelable(false)
            dialog.show()
        } catch (er: RuntimeException) {
            Log.e("SplashScreen", "No podemos renderizar la vista de forma correcta. Cierre la app e iniciela nuevamente")
            finish()
        }
    }

    fun scheduleNavigation(){
        // Each call makes a new Handler tied to the calling thread's looper, and only the last one
        // is kept for cancelation in onDestroy.
        handler = Handler()
        handler!!.postDelayed(navigateRunnable, SPLASH_DELAY_MILLIS)
        FirebaseApp.initializeApp(this)
        FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener(MultiCallback(this) as OnCompleteListener<Void>)
    }

    fun fetchLocationPoints() {
        // If mProgressBar is not yet set, the exception is swallowed below and no request is sent.
        try{
            val response = ApiResponse(0)
            this.mProgressBar.visibility = View.VISIBLE
            response.listener = LocationPointsListener(response, locationsUrl, this)
            Log.i("Loading GET proccess", "")
            ClientHolder.client.get(locationsUrl, EndpointHandler(response, locationsUrl))
        } catch(e : UninitializedPropertyAccessException){

        }

    }

    fun checkNetworkAndData() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo

        val isConnected = netInfo != null && netInfo.isConnected

        // A local instance, separate from the realm field, opened and closed within this call.
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        val query = realm.where(GameModel::class.java)
        query.equalTo("lpType", 1)
        val realmResults = query.findAll()
        realm.commitTransaction()
        // The size is read before close, since results from a closed Realm can no longer be used.
        val isFullAttractions = realmResults.size != 0
        realm.close()
        Log.d("NETWORK", "NETWORK " + isConnected + " and DATA "+isFullAttractions)
        // Both branches need stored lpType 1 rows and together cover either connection state, so
        // only isFullAttractions decides. With none stored, the no-internet dialog shows even when
        // connected.
        if ((isFullAttractions && isConnected) || (isFullAttractions && !isConnected)) {
            scheduleNavigation()
        } else {
            showNoInternetDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen_activity)


        apiAvailability = GoogleApiAvailability.getInstance()
        mProgressBar = findViewById(R.id.progressBar)


        try{

            // Returning here leaves realm unset and skips the fetch; onDestroy then fails the same
            // check and does nothing.
            if(apiAvailability.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS){
                val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogTheme)
                builder.setMessage(R.string.alert_google_play_service_not_working)
                builder.setPositiveButton(R.string.button_close, SplashDialogClickListener(this, 0))
                val dialog = builder.create()
                dialog.show()
                return
            }

            Realm.init(this)
            val config = RealmConfiguration.Builder()
            config.name("funapp.realm")
            // Version 12 with Migration lets Realm upgrade older database files. A migration it
            // cannot perform throws RealmMigrationNeededException, which is handled below by
            // finishing.
            config.schemaVersion(12)
            config.migration(Migration())
            Realm.setDefaultConfiguration(config.build())
            this.realm = Realm.getDefaultInstance()
            Log.d("R", "Realm Instance ok")

            this.fetchLocationPoints()
        }catch (e: RealmMigrationNeededException){
            Log.e("ParkApp", "Hemos fallado en realizar el proceso de migracion de la app")

            Log.e("ParkApp",e.toString() )
            finish()
        }catch (e: com.google.android.gms.common.GooglePlayServicesNotAvailableException){
            Log.e("GooglePlayError", "GooglePlayServicesNotAvailableException: $e")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the Play services check from onCreate; realm is set only when that check passed
        // and the Realm setup did not fail.
        if(apiAvailability.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS){
            if(handler != null){
                this.handler!!.removeCallbacks(navigateRunnable)
            }
            // Guards the case where getDefaultInstance threw before the field was set.
            if (::realm.isInitialized) realm.close()
        }

    }

}
