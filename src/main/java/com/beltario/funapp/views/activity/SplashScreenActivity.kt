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
import app.base.BaseActivity
import app.callbacks.MultiCallback
import app.listeners.LocationPointsListener
import app.listeners.SplashDialogClickListener
import app.model.Migration as DatabaseMigration
import app.model.GameModel
import app.navigation.NavigateRunnable
import com.beltario.funapp.R
import com.google.android.gms.common.ConnectionResult
import com.google.firebase.messaging.FirebaseMessaging
import d8.f_2
import i7.b_2
import io.realm.RealmQuery
import io.realm.exceptions.RealmMigrationNeededException
import io.realm.Realm as q_2
import io.realm.RealmConfiguration as u_2
import org.json.JSONObject
import r2.v_2

/**
 * Splash screen: sets up Realm, loads location points, then posts navigation after a delay or
 * shows a retry dialog when no attractions are stored.
 */
class SplashScreenActivity : BaseActivity() {

    private lateinit var realm: q_2
    private var handler: Handler? = null
    /**
     * Wait of three seconds before navigateRunnable runs.
     */
    private val SPLASH_DELAY_MILLIS: Long = 3000
    private var jsonResponse: JSONObject? = null
    private var locationsUrl = "amusement/getAllLocationPoints/"
    private lateinit var mProgressBar: ProgressBar
    private lateinit var apiAvailability: z4.e_2
    private val navigateRunnable: Runnable = NavigateRunnable(this)

     fun showNoInternetDialog(){
        try{
            mProgressBar.visibility = View.INVISIBLE
            val dialogBuilder = b_2(this)
            val params = dialogBuilder.a
            params.d = params.a.getText(R.string.alert_internet_error_title1)
            dialogBuilder.j(R.string.alert_internet_error_description_1)
            val d = dialogBuilder.l(R.string.button_retry, SplashDialogClickListener(this, 1))
                .k(R.string.button_close, SplashDialogClickListener(this, 2))
            d.a.k = false
            d.i()
        } catch (er: RuntimeException) {
            Log.e("SplashScreen", "No podemos renderizar la vista de forma correcta. Cierre la app e iniciela nuevamente")
            finish()
        }
    }

    fun scheduleNavigation(){
        // Kept in a field so onDestroy can remove the pending navigation if the activity closes
        // first.
        handler = Handler()
        handler!!.postDelayed(navigateRunnable, SPLASH_DELAY_MILLIS)
        f_2.g(this)
        FirebaseMessaging.c().j.p(v_2("all",1)).c(MultiCallback(this))
    }

    fun fetchLocationPoints() {
        try{
            val response = ApiResponse(0)
            this.mProgressBar.visibility = View.VISIBLE
            response.eventListener = LocationPointsListener(response, locationsUrl, this)
            val pathCall = locationsUrl
            Log.i("Loading GET proccess", "")
            ClientHolder.client.a(pathCall, EndpointHandler(response, pathCall))
        } catch(e : jd.b_2){

        }

    }

    fun checkNetworkAndData() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo

        // A null active network counts as offline.
        val isConnected = netInfo != null && netInfo.isConnected

        val realm = q_2.r()
        realm.a()
        realm.b()
        val query = RealmQuery(realm, GameModel::class.java)
        // Only GameModel rows with lpType 1 count as stored attractions.
        query.b("lpType", 1)
        val realmResults = query.c()
        realm.c()
        // Size is read before the instance is closed below, since results from a closed Realm
        // cannot be read.
        val isFullAttractions = realmResults.size != 0
        realm.close()
        Log.d("NETWORK", "NETWORK " + isConnected + " and DATA "+isFullAttractions)
        // Connectivity does not change the outcome: navigation goes ahead whenever attractions are
        // stored, and the dialog shows only when none are.
        if ((isFullAttractions && isConnected) || (isFullAttractions && !isConnected)) {
            this?.scheduleNavigation()
        } else {
            this?.showNoInternetDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen_activity)


        apiAvailability = z4.e_2.d
        mProgressBar = findViewById(R.id.progressBar)


        try{

            // Without Google Play services the dialog is shown and the rest of setup is skipped,
            // so realm is left uninitialised.
            if(apiAvailability.b(this, z4.f_2.a) != ConnectionResult.SUCCESS){
                val builder = androidx.appcompat.app.b_2.a_2(this, R.style.AlertDialogTheme)
                builder.c(R.string.alert_google_play_service_not_working)
                builder.f(R.string.button_close, SplashDialogClickListener(this, 0))
                val d = builder.a()
                d.show()
                return
            }

            q_2.s(this)
            val config = u_2.Builder(io.realm.BaseRealm.applicationContext)
            config.b = "funapp.realm"
            config.b(12)
            config.d = DatabaseMigration()
            q_2.w(config.a())
            this.realm = q_2.r()
            Log.d("R", "Realm Instance ok")

            this.fetchLocationPoints()
        }catch (e: RealmMigrationNeededException){
            Log.e("ParkApp", "Hemos fallado en realizar el proceso de migracion de la app")

            Log.e("ParkApp",e.toString() )
        }catch (e: z4.g_2){
            Log.e("GooglePlayError", "GooglePlayServicesNotAvailableException: $e")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the Play services check from onCreate, since realm is only set when that check
        // passed.
        if(apiAvailability.b(this, z4.f_2.a) == ConnectionResult.SUCCESS){
            if(handler != null){
                this.handler!!.removeCallbacks(navigateRunnable)
            }
            realm.close()
        }

    }

}
