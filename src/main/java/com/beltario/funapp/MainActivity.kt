/*
 * Hosts the main screen and its location plumbing. onCreate wires the views, both navigation
 * listeners, a live Firestore listener on the park's settings, a messaging-token request for a
 * logged-in user and the Dexter location-permission check, then shows the home fragment on a fresh
 * start only. When a permission request with code 0 returns fully granted, the activity binds
 * BackgroundLocationService and keeps its binder in backgroundLocationService. Positions posted on
 * the EventDispatcher between onStart and onStop land in lastLocation, which isUserInsideZone
 * reads. Back first closes the drawer, then pops the fragment back stack, and only then asks
 * before exiting.
 */
package com.beltario.funapp

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.callbacks2.CallbackDispatcher
import app.dialog.LocationServiceTask
import app.dialog.MainDialogClickListener
import app.dialog.NavigationListener
import app.dialog.LocationPermissionListener
import app.home.HomeDataListener
import app.home.HomeFragment
import app.listeners.ReservationDialogClickListener
import app.location.LocationSetup
import com.beltario.funapp.models.GPSParkCoordinates
import com.beltario.funapp.models.SendLocationToActivityModel
import com.beltario.funapp.utils.BackgroundLocationService
import com.beltario.funapp.views.activity.NotificationActivity
import com.beltario.funapp.views.activity.SearchMapActivity
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.karumi.dexter.Dexter
import events.EventDispatcher
import kotlin.jvm.internal.Ref

/**
 * The main screen: a toolbar, the fragment container, the bottom bar and the side drawer. Both
 * navigators go through NavigationListener, which reads and writes the tab state kept here. The
 * park's wait-time settings document fills the fields the times tab is gated on.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        const val ZERO = 0
    }

    @JvmField val TAG = "MainActivity"

    /**
     * These five are set in onCreate. Reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbarTitle: TextView
    lateinit var fragmentContainer: ViewGroup
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var navigationView: NavigationView
    lateinit var drawerLayout: DrawerLayout
    /**
     * Neither of these two is assigned in this class. Reading either before some other code sets
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var titleDialogNoTimesEnabled: String
    lateinit var descriptionDialogNoTimesEnabled: String

    // 0 home, 1 map, 2 times, 3 virtual queues, 4 tickets.
    @JvmField var currentTabIndex = 0
    @JvmField var isTimeEnabled = false
    @JvmField var timesNotAvailableShown = false
    @JvmField var hasTimeAccess = false
    @JvmField var startHour = 0
    @JvmField var endHour = 0
    @JvmField val deniedPermissions = ArrayList<String>()
    /**
     * Set by serviceConnection when the bound service connects, and cleared on disconnect and in
     * onDestroy.
     */
    @JvmField var backgroundLocationService: BackgroundLocationService? = null
    /**
     * Null until the first non-null fix arrives through the dispatcher.
     */
    @JvmField var lastLocation: Location? = null
    @JvmField var locationStatus = ""

    /**
     * Maps each view id to the view found the first time it was asked for. The cached view is
     * never looked up again, so an id whose view is replaced later would still yield the old one.
     */
    private val viewCache = mutableMapOf<Int, View>()

    @JvmField val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast holds for the LocalBinder of BackgroundLocationService, which is the
            // service bound in onRequestPermissionsResult. Any other binder type throws
            // ClassCastException.
            backgroundLocationService = (service as BackgroundLocationService.LocalBinder).service
        }

        override fun onServiceDisconnected(name: ComponentName) {
            backgroundLocationService = null
        }
    }

    // The background service's fixes reach the activity through the dispatcher.
    private val locationSubscriber = EventDispatcher.Subscriber { event ->
        if (event is SendLocationToActivityModel && event.location != null) {
            // Any other event class, or a fix with a null location, leaves the previous value in
            // place.
            lastLocation = event.location
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        toolbarTitle = findViewById(R.id.toolbar_title)
        fragmentContainer = findViewById(R.id.main_fragment)
        drawerLayout = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.nav_view)

        // The second argument is 0 for the bottom bar and 1 for the drawer, so one listener class
        // serves both. The bottom bar is cached here and onResume reuses it.
        findViewCached<BottomNavigationView>(R.id.navigation).setOnNavigationItemSelectedListener(NavigationListener(this, 0))
        navigationView.setNavigationItemSelectedListener(NavigationListener(this, 1))

        // Park settings for the wait times (kept current by the snapshot listener).
        FirebaseFirestore.getInstance().collection("settings").document("waitTimes")
            .addSnapshotListener(HomeDataListener(Ref.BooleanRef(), this))

        if (isLoggedIn()) {
            // Only a logged-in user (preference isLogin) asks for the token. The unchecked cast
            // widens the Task's result type so that a CallbackDispatcher built with the same task
            // can be its completion listener.
            val tokenTask = FirebaseMessaging.getInstance().token
            @Suppress("UNCHECKED_CAST")
            (tokenTask as Task<Any?>).addOnCompleteListener(CallbackDispatcher(this, tokenTask))
        }

        // Both location permissions are requested together, and LocationPermissionListener
        // receives the outcome.
        Dexter.withActivity(this)
            .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .withListener(LocationPermissionListener(this))
            .check()

        // On recreation the fragment manager restores the previous fragment, and replacing it with
        // HOME here would discard that restored tab.
        if (savedInstanceState == null) {
            showFragment(HomeFragment(), Bundle(), "HOME")
        }
    }

    override fun onStart() {
        super.onStart()
        // EventDispatcher.register ignores a repeat registration, so a second onStart without
        // onStop adds no duplicate delivery.
        EventDispatcher.getDefault().register(locationSubscriber)
    }

    // Confirming a group (MyGroupChecklistActivity, MyGroupConfirmedActivity) asks for the Filas tab.
    override fun onResume() {
        super.onResume()
        val prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        if (prefs.getBoolean("isVirtualQueueSelected", false)) {
            // The flag is cleared before switching, so the tab is chosen once per request and not
            // on every later resume. Setting selectedItemId runs the bottom bar's
            // NavigationListener just as a tap would.
            prefs.edit().putBoolean("isVirtualQueueSelected", false).apply()
            findViewCached<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_virtual_rows
        }
    }

    override fun onStop() {
        // Unregistered before super.onStop, so no fix reaches the activity after it stops.
        EventDispatcher.getDefault().unregister(locationSubscriber)
        super.onStop()
    }

    override fun onDestroy() {
        // unbindService on a connection that was never bound throws IllegalArgumentException, so
        // unbinding happens only once the service has connected.
        if (backgroundLocationService != null) {
            unbindService(serviceConnection)
            backgroundLocationService = null
        }
        super.onDestroy()
    }

    /**
     * Replaces whatever fragment main_fragment holds and passes the bundle as its arguments. No
     * back-stack entry is added, so back never returns to the replaced fragment by this path.
     */
    fun showFragment(fragment: Fragment, bundle: Bundle, tag: String) {
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_fragment, fragment, tag)
            .commit()
    }

    fun isLoggedIn(): Boolean {
        // This is the same package-named preference file that onResume and LocationUpdatesPrefs
        // use. A missing isLogin reads as logged out.
        val prefs = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        return prefs.getBoolean("isLogin", false)
    }

    /**
     * True when fine location is granted; otherwise asks for it (dialog with MainDialogClickListener
     * 2: ask now, 3: explain first) and answers false.
     */
    fun checkLocationPermission(): Boolean {
        // Only fine location is checked, so coarse location alone leads to the dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(R.string.alert_permision_title)
            .setMessage(R.string.alert_permision_location_description_1)
            .setPositiveButton(R.string.button_continue, MainDialogClickListener(this, 2))
            .setNegativeButton(R.string.button_back, MainDialogClickListener(this, 3))
            .setCancelable(false)
            .show()
        return false
    }

    /**
     * Inside the park when the last known position lies within the radius of one of the park's
     * three validation points (192.12 m, 133.13 m, 92.71 m).
     */
    fun isUserInsideZone(): Boolean {
        // Without a fix the user counts as outside.
        val location = lastLocation ?: return false
        val park = GPSParkCoordinates()
        val first = FloatArray(1)
        // distanceBetween writes the distance in metres into the array's first slot.
        Location.distanceBetween(park.firstLatitudeValidationInPark, park.firstLongitudeValidationInPark, location.latitude, location.longitude, first)
        val second = FloatArray(1)
        Location.distanceBetween(park.secondLatitudeValidationInPark, park.secondLongitudeValidationInPark, location.latitude, location.longitude, second)
        val third = FloatArray(1)
        Location.distanceBetween(park.thirdLatitudeValidationInPark, park.thirdLongitudeValidationInPark, location.latitude, location.longitude, third)
        // Any one point is enough. A fix 150 m from the first point is inside even if it is 500 m
        // from the other two. A fix 100 m from the third point alone is outside, because 100 >
        // 92.71.
        return first[0] <= 192.12 || second[0] <= 133.13 || third[0] <= 92.71
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        // T is erased, so asking for the wrong view type fails with ClassCastException where the
        // caller uses the result, not here.
        return viewCache.getOrPut(id) { findViewById(id) } as T
    }

    fun showLogoutDialog() {
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(R.string.alert_logout_title)
            .setMessage(R.string.alert_logout_description)
            .setPositiveButton(R.string.button_accept, MainDialogClickListener(this, 1))
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }

    /**
     * A dialog whose button asks again for the location permissions through Dexter.
     */
    fun showAlertDialog(title: Int, message: Int, button: Int) {
        val permissionLocations = arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The positive button hands the list of both permissions to
        // ReservationDialogClickListener, and the negative one uses code 4. Because setCancelable
        // is false, back and outside touches cannot dismiss the dialog.
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(button, ReservationDialogClickListener(this, permissionLocations))
            .setNegativeButton(R.string.button_back, MainDialogClickListener(this, 4))
            .setCancelable(false)
            .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is empty when the request is interrupted, and all{} on an empty array is
        // true, so isNotEmpty keeps that case out of the grant branch.
        if (requestCode == 0 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            LocationSetup.prepare(this)
            bindService(Intent(this, BackgroundLocationService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
            // Binding is asynchronous, so backgroundLocationService can still be null right after
            // bindService. postDelayed runs LocationServiceTask on the UI thread 1000 ms later.
            window.decorView.postDelayed(LocationServiceTask(this, 0), 1000L)
        } else if (requestCode == 0) {
            // Other request codes are ignored here.
            Log.d(TAG, "onRequestPermissionsResult: location not granted")
        }
    }

    override fun onBackPressed() {
        // The drawer is checked first, so back closes an open drawer without popping a fragment.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        // Back returns through the screens the fragments' transactions put on the back stack.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        // The exit dialog appears only when the drawer is closed and the back stack is empty.
        // Accept uses code 0, and cancel just closes the dialog.
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(R.string.alert_exit_title)
            .setMessage(R.string.alert_exit_description)
            .setPositiveButton(R.string.button_accept, MainDialogClickListener(this, 0))
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No menu resource is inflated here. Returning true lets the menu display.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.topnavbar_notification -> {
                startActivity(Intent(this, NotificationActivity::class.java))
                return true
            }
            R.id.topnavbar_search -> {
                startActivity(Intent(this, SearchMapActivity::class.java))
                return true
            }
        }
        // Any other id, including the up button's, falls through to the superclass.
        return super.onOptionsItemSelected(item)
    }
}
