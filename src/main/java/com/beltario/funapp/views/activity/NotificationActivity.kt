/*
 * Decides whether the device is near any of three fixed coordinates, then posts an "inside" or
 * "outside" topic through TopicsService using notificationsUrl and notificationModel. onCreate
 * runs the location check first, then reads the stored User record from Realm, attaches a
 * CallbackDispatcher to notificationModel and posts the topic. A MultiCallback handles later swipe
 * refreshes, and onResume binds a NotificationAdapter over the notifications list. The activity
 * registers itself for GPS updates, but its LocationListener methods are empty, so lastLocation is
 * set only inside isUserInPark. onDestroy removes those updates.
 */
package com.beltario.funapp.views.activity

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ticketing.NotificationAdapter
import app.api.ApiResponse
import app.api.TopicsService
import base.BaseActivity
import app.callbacks.MultiCallback
import com.beltario.funapp.R
import app.callbacks2.CallbackDispatcher
import androidx.core.content.ContextCompat
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.exceptions.RealmException
import listeners.GoHomeClickListener
import app.dialog.ErrorLogger
import app.model.NotificationItem
import app.model.User

/**
 * Activity that shows the user's notifications.
 * This class will show a list of notifications
 * Depending on the situation (if user is inside the park) it will load a different topic
 */
class NotificationActivity : BaseActivity(), LocationListener {

    /**
     * Becomes true in onCreate and false in onDestroy.
     */
    var active = false

    private lateinit var mToolbar: Toolbar
    lateinit var swipeRefreshNotification: SwipeRefreshLayout
    /**
     * Set once in onCreate from isUserInPark, and it selects the posted topic.
     */
    @JvmField var isUserInside = false

    /**
     * Once this holds a fix, isUserInPark skips requesting updates and reuses it on every later
     * call, because onLocationChanged never replaces it.
     */
    private var lastLocation: Location? = null
    private var locationManager: LocationManager? = null
    /**
     * Holds one of the status strings matched at the end of isUserInPark, and only "USER_INSIDE"
     * maps to true.
     */
    private var locationStatus = "GPS_TROUBLE"
    private val minDistanceMeters = 10.0f
    /**
     * 1 * 60 * 1000 = 60000 ms, passed with minDistanceMeters to requestLocationUpdates.
     */
    private val minTimeMillis = (1 * 60 * 1000).toLong() //Minutes * Seconds * Miliseconds
    @JvmField var counter = 1

    /**
     * Gets its listener in attachListener and is passed to TopicsService.postTopics.
     */
    @JvmField var notificationModel = ApiResponse(0)
    /**
     * Three reference points, each checked against its own radius in isUserInPark: point 1 with
     * 124.33 m, point 2 with 85.24 m and point 3 with 55.98 m.
     */
    private val lat1 = -33.459658
    private val lng1 = -70.662452
    private val lat2 = -33.460907
    private val lng2 = -70.662845
    private val lat3 = -33.461916
    private val lng3 = -70.662972

    /**
     * Passed to each NotificationAdapter created in onResume.
     */
    @JvmField val notifications = ArrayList<NotificationItem>()
    /**
     * Endpoint path sent with the topic to TopicsService.postTopics.
     */
    @JvmField var notificationsUrl = "notificationsApp/getLastNotificationsByTopic/"
    /**
     * Caches views by resource id for findCachedViewById.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /*
    FUNCTIONS FOR THIS ACTIVITY
     */

    fun findCachedViewById(id: Int): View? {
        // Only a non-null lookup is stored, so a missing view is searched for again on each call
        // and null is returned.
        if (!viewCache.containsKey(id)) {
            (findViewById<View>(id))?.let {
                viewCache[id] = it
            }
        }
        return viewCache[id]
    }


    /**
     * Checks if user is inside park or not.
     * @return true if user is near one of the park's locations.
     */
    fun isUserInPark(): Boolean {

        // Only a "USER_INSIDE" status turns this to true.
        var isNear = false

        try {
            // A grant of either the fine or the coarse permission lets the check run.
            // Otherwise the user is treated as outside the park.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                locationManager = this.getSystemService(LOCATION_SERVICE) as LocationManager

                // With GPS turned off, the status becomes "GPS_DISABLED" and the result is false.
                if (locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    if (lastLocation == null) {

                        // With no cached fix, this activity registers for GPS updates (at least 60
                        // s and 10 m apart) and reads the last known GPS fix at once.
                        locationManager!!.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            minTimeMillis,
                            minDistanceMeters,
                            this
                        )
                        val myLocation = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                        lastLocation = myLocation

                        // No last known fix gives "GPS_TROUBLE", so the user counts as outside.
                        if (lastLocation == null) {

                            locationStatus = "GPS_TROUBLE"

                        } else {

                            // Location.distanceBetween writes the distance in meters into index 0
                            // of each array.
                            val distanceLoc1 = FloatArray(1)
                            val distanceLoc2 = FloatArray(1)
                            val distanceLoc3 = FloatArray(1)

                            Location.distanceBetween(
                                lat1,
                                lng1,
                                myLocation!!.latitude,
                                myLocation.longitude,
                                distanceLoc1
                            )

                            Location.distanceBetween(
                                lat2,
                                lng2,
                                myLocation.latitude,
                                myLocation.longitude,
                                distanceLoc2
                            )

                            Location.distanceBetween(
                                lat3,
                                lng3,
                                myLocation.latitude,
                                myLocation.longitude,
                                distanceLoc3
                            )

                            // The user counts as outside only when farther than all three radii.
                            // For example, at 130 m, 90 m and 50 m the third test fails (50 ≤
                            // 55.98), so the status is "USER_INSIDE".
                            locationStatus = when {
                                distanceLoc1[0] > 124.33 && distanceLoc2[0] > 85.24 && distanceLoc3[0] > 55.98 -> "USER_OUTSIDE"
                                else                                                    -> "USER_INSIDE"
                            }
                        }
                    } else {
                        // A cached fix takes the same three-radius test without querying the
                        // manager again.
                        val distanceLoc1 = FloatArray(1)
                        val distanceLoc2 = FloatArray(1)
                        val distanceLoc3 = FloatArray(1)

                        Location.distanceBetween(
                            lat1,
                            lng1,
                            lastLocation!!.latitude,
                            lastLocation!!.longitude,
                            distanceLoc1
                        )
                        Location.distanceBetween(
                            lat2,
                            lng2,
                            lastLocation!!.latitude,
                            lastLocation!!.longitude,
                            distanceLoc2
                        )
                        Location.distanceBetween(
                            lat3,
                            lng3,
                            lastLocation!!.latitude,
                            lastLocation!!.longitude,
                            distanceLoc3
                        )

                        locationStatus = when {
                            distanceLoc1[0] > 124.33 && distanceLoc2[0] > 85.24 && distanceLoc3[0] > 55.98 -> "USER_OUTSIDE"
                            else                                                  -> "USER_INSIDE"
                        }

                    }
                } else locationStatus = "GPS_DISABLED"

            } else {
                //Permission Denied
                locationStatus = "USER_OUTSIDE"
            }


        } catch (e: UninitializedPropertyAccessException) {
            // Only UninitializedPropertyAccessException is caught. locationStatus keeps its last
            // value, so the result follows that value.
            ErrorLogger.log("Exception on NotificationFragment.kt ->  checkingIsUserInPark() -> ", e, "Err ")
        }

        // Any status other than "USER_INSIDE" yields false, including a value left over from an
        // earlier call.
        when (locationStatus) {

            "USER_INSIDE" -> isNear = true
            "GPS_TROUBLE" -> isNear = false
            "GPS_DENIED" -> isNear = false
            "GPS_DISABLED" -> isNear = false
            "USER_OUTSIDE" -> isNear = false
        }


        return isNear
    }

    /**
     * attachListener method
     * @param response: an ApiResponse object.
     */
    fun attachListener(response: ApiResponse) {
        // The dispatcher receives both the response and this activity.
        response.listener = CallbackDispatcher(response, this)
    }

    /*
    MAIN FUNCTIONS OF ANDROID
     */

    /**
     * onCreate method of Android
     * @param savedInstanceState Bundle object.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_notification)

            active = true

            mToolbar = findViewById(R.id.toolbarNotification)

            swipeRefreshNotification = findViewById(R.id.swiperRecyclerViewNotification)
            // Shows the refresh spinner right away while the topic request is made.
            swipeRefreshNotification.isRefreshing = true

            // The location check runs before anything else that can throw, so isUserInside is set
            // before the topic is chosen.
            this.isUserInside = isUserInPark()
            val realm = Realm.getDefaultInstance()

            // The User read is wrapped in a transaction that is committed before the results are
            // used.
            realm.beginTransaction()

            realm.checkIfValid()

            val data = realm.where(User::class.java).findAll()

            realm.commitTransaction()

            // Falls back to "0" when no User record is stored; read before the Realm is closed.
            val id = if (data.isNotEmpty()) data[0]!!.idContacto else "0"
            // The Realm instance is closed after the id is read, because the results are not used
            // after this point.
            realm.close()

            // The listener must be attached before postTopics receives notificationModel.
            attachListener(notificationModel)

            swipeRefreshNotification.setOnRefreshListener(MultiCallback(this))

            // For example, a fix within 55.98 m of point 3 gives "inside", and a denied location
            // permission gives "outside".
            val topic = if (isUserInside) {
                "inside"
            } else {
                "outside"
            }

            TopicsService.postTopics(this, topic, notificationsUrl, this.notificationModel)

            mToolbar.setNavigationOnClickListener(GoHomeClickListener(this))
        } catch (e: UninitializedPropertyAccessException) {
            Log.e(
                "Err",
                "Error on " + "NotificationFragment.kt" + " -> onCreate(): " + e
            )
            this.finish()

        } catch (e: RealmException) {
            Log.e("Notifications", "Error on Notifications: $e")
            this.finish()
        }
    }

    /**
     * onDestroy method of Android
     */
    public override fun onDestroy() {
        super.onDestroy()
        // The manager is null if isUserInPark never got past the permission check, and the safe
        // call then skips removal.
        locationManager?.removeUpdates(this)

        this.active = false

    }

    /**
     * onResume method of Android
     */
    public override fun onResume() {
        super.onResume()

        (this.findCachedViewById(R.id
            .recyclerViewNotification) as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        (this.findCachedViewById(R.id
            .recyclerViewNotification) as RecyclerView).adapter = NotificationAdapter(notifications)

        // Reads the adapter back through findViewById and refreshes it, and the non-null assertion
        // relies on the adapter set just above.
        val notificationAdapter = findViewById<RecyclerView>(R.id.recyclerViewNotification).adapter!!

        notificationAdapter.notifyDataSetChanged()
    }

    /*
    FUNCTION OF LOCATIONLISTENER INTERFACE
     */

    /**
     * onStatusChanged method of LocationListener
     * @param provider provider for Location.
     * @param status an Integer of Location Services.
     * @param extras a Bundle of extras
     */
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {

    }

    /**
     * onProviderEnabled method of LocationListener
     * @param provider provider for Location.
     */
    override fun onProviderEnabled(provider: String) {

    }

    /**
     * onProviderDisabled method of LocationListener
     * @param provider provider for Location.
     */
    override fun onProviderDisabled(provider: String) {

    }

    /**
     * onLocationChanged method of LocationListener
     * @param location Location Object
     */
    override fun onLocationChanged(location: Location) {

    }

    /**
     * Up navigation behaves like a back press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    companion object {

        const val DEFAULT_ZERO = 0
    }
}
