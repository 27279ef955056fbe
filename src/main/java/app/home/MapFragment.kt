package app.home

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.callbacks.MultiCallback
import app.helpers.DataHelper
import app.model.GameModel
import com.beltario.funapp.R
import com.beltario.funapp.models.GPSParkCoordinates
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.UrlTileProvider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar
import java.util.Date
import com.google.android.material.R as MaterialR
import kotlin.UninitializedPropertyAccessException

/**
 * This is the park map screen. Tab 0 shows only the map, while tabs 1 to 3 plot attractions,
 * restaurants and services and choose the tile source. A marker click opens a dialog at the bottom
 * of the screen.
 */
class MapFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    lateinit var rootView: View

    private lateinit var gMaps: GoogleMap

    private lateinit var locationManager: LocationManager
    // The GPS listener getUserParkStatus registers; onDestroyView removes it.
    private var locationListener: LocationListener? = null

    lateinit var realm: Realm

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private lateinit var mapFragment: SupportMapFragment

    private lateinit var firestore: FirebaseFirestore

    //Views for Dialog Layout
    @JvmField var serviceTypeId: Int = 0
    lateinit var dialogImageView: ImageView
    lateinit var dialogTitle: TextView
    lateinit var dialogDescription: TextView

    //Layouts
    lateinit var dialogQueueTimeLayout: LinearLayout
    lateinit var dialogQueueTimeDetailLayout: LinearLayout

    //Icons
    lateinit var dialogQueueTimeIcon: ImageView
    lateinit var dialogSizeIcon: ImageView
    lateinit var dialogCapacityIcon: ImageView
    lateinit var dialogUnfitIcon: ImageView
    lateinit var dialogProhibitionsIcon: ImageView
    lateinit var dialogInformationIcon: ImageView
    lateinit var dialogSecurityIcon: ImageView

    //Text descriptions
    lateinit var dialogQueueTimeText: TextView
    lateinit var dialogSizeDescription: TextView
    lateinit var dialogCapacityDescription: TextView
    lateinit var dialogUnfitDescription: TextView
    lateinit var dialogProhibitionsDescription: TextView
    lateinit var dialogInformationDescription: TextView
    lateinit var dialogSecurityDescription: TextView

    var parkCoordinates = GPSParkCoordinates()

    //Helper Clases
    @JvmField var dataHelper = DataHelper(2)

    /**
     * This mirrors "isSearching" in the shared preferences named after the package. typePOI and
     * idPOI in the same file hold the searched category and id.
     */
    @JvmField var isSearching: Boolean = false
    var tileOverlay: TileOverlay? = null
    @JvmField var selectedTabIndex: Int = 0
    @JvmField var queueTimeEnabled: Boolean = false
    @JvmField var firestoreWaitTimesEnabled: Boolean = false

    //Dialogs & Views for snackbar
    var dialog: Dialog? = null
    var filterFab: FloatingActionButton? = null
    var filterSnackbar: Snackbar? = null
    var tabLayout: TabLayout? = null

    //Last known user location
    lateinit var userLocation: Location

    //For searching
    @JvmField var selectedItemId: Int = 0
    @JvmField var selectedTypeId: Int = 0

    //For Pins
    var markerHeight = 100
    var markerWidth = 100

    //Filter Variables
    @JvmField var gameHeightTypeFilter: String = "0"

    /**
     * This is built during property initialisation from parkCoordinates, so parkCoordinates must
     * stay declared above this property.
     */
    var parkBounds = LatLngBounds(
        parkCoordinates.getSouthwestCoordinatesFromZoomDefault(),
        parkCoordinates.getNortheastCoordinatesFromZoomDefault()
    )

    //Tile Server URL
    val tilesUrlTemplate = "https://tiles.example/%d/%d/%d/%d.png"
    val secondaryTilesUrlTemplate = ("https://tiles-alt.example/%d/%d/%d/%d.png")

    // Base URL for map images
    val imagesBaseUrl = "https://images.example"

    //FIREBASE CONSTANTS
    var remoteKey = "q2FxeBH4ndr01dkxfBCR"
    var waitTimesCollection = "wait-times"
    @JvmField var openingHour = 11
    @JvmField var closingHour = 23

    // 0=None, 1= Red, 2 = Blue, 3 =  Orange
    var redMarkers = ArrayList<Marker>()
    var blueMarkers = ArrayList<Marker>()
    var orangeMarkers = ArrayList<Marker>()

    private var viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Realm.init(activity!!.applicationContext)
        realm = Realm.getDefaultInstance()
        // Both flags start false on each create, so wait times stay off until the settings
        // snapshot arrives.
        firestoreWaitTimesEnabled = false
        queueTimeEnabled = false
        //Init firestore for listeners
        firestore = FirebaseFirestore.getInstance()
        firestore.collection("settings").document(remoteKey)
            .addSnapshotListener { documentSnapshot, _ ->
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    // Only an existing document updates the flag. It becomes true only for a
                    // boolean true, so a missing or non-boolean active field sets false.
                    firestoreWaitTimesEnabled = documentSnapshot.getBoolean("active") == true
                }
            }
        // The park's wait-time settings (kind 0) set queueTimeEnabled and the opening hours.
        firestore.collection("settings").document("waitTimes").addSnapshotListener(QueueSnapshotListener(this, 0))
        setHasOptionsMenu(true)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_map, container, false)

        //TO KNOW IF SEARCH WAS ACTIVATED
        isSearching = activity!!.getSharedPreferences(
            rootView.context.packageName, Context.MODE_PRIVATE
        )
            .getBoolean("isSearching", false)

        //Define marker size according to density of screen
        val displayDensity = rootView.resources.displayMetrics.densityDpi
        var markerSize = 100
        // densityDpi picks the pin edge in pixels: 160 dpi gives 55, 320 gives 70, 420 gives 100
        // and 560 gives 140. Anything below 100 or above 700 falls back to 100.
        when (displayDensity) {
            in 100..149 -> {//LMDPI
                markerSize = 50
            }
            in 150..199 -> {//MDPI
                markerSize = 55
            }
            in 200..249 -> {//HDPI
                markerSize = 60
            }
            in 250..299 -> {
                markerSize = 65
            }
            in 300..349 -> {//XHDPI
                markerSize = 70
            }
            in 350..399 -> {//XHDPI
                markerSize = 70
            }
            in 400..449 -> {//XXHDPI
                markerSize = 100
            }
            in 450..499 -> {
                markerSize = 100
            }
            in 500..599 -> {//XXXHDPI
                markerSize = 140
            }
            in 600..649 -> {
                markerSize = 140
            }
            in 650..700 -> {
                markerSize = 140
            }
            else -> {
                markerSize = 100
            }
        }
        // Both sides get the same value, so every pin scaled by getMarkerIcon is square.
        markerHeight = markerSize
        markerWidth = markerSize

        //Init tabs
        tabLayout = rootView.findViewById<View>(R.id.tabsSuperiorMap) as TabLayout
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                filterSnackbar?.dismiss()
                Log.d("MAPA SELECCIONADO", tab.position.toString())
                // Positions outside 0 to 3 give no colour. That skips styling and loading, but the
                // tile layer is still swapped below.
                val selectedColor = when (tab.position) {
                    0 -> R.color.primaryColor
                    1 -> R.color.attractionColors
                    2 -> R.color.restaurantColors
                    3 -> R.color.servicesColors
                    else -> {
                        null
                    }
                }
                selectedColor?.let { colorRes ->
                    val unselectedColor = context!!.getColor(R.color.secondaryColorText)
                    val selectecColorInt = context!!.getColor(colorRes)
                    tab.icon!!.setColorFilter(selectecColorInt, PorterDuff.Mode.SRC_IN)
                    tabLayout!!.setSelectedTabIndicatorColor(selectecColorInt)
                    tabLayout!!.setTabTextColors(unselectedColor, selectecColorInt) //change select tab to selected color, and unselected tabs to original color
                    // This is stored before loadLocationPoints runs, because that function reads
                    // it to reselect the same tab.
                    selectedTabIndex = tab.position
                    when (tab.position) {
                        0 -> {
                            //If back to default, only the map is shown
                            gameHeightTypeFilter = "0"
                            clearMarkers()
                            filterFab!!.visibility = View.GONE
                            firebaseAnalytics.logEvent("BOTON_SOLOMAPA", null)
                            activity!!.getSharedPreferences(
                                rootView.context.packageName,
                                Context.MODE_PRIVATE
                            )
                                .edit()
                                .putBoolean("isSearching", false)
                                .putInt("typePOI", 0)
                                .putInt("idPOI", 0)
                                .apply()

                            Log.d("TABLAYOUT", "SELECTED ONLY MAP")
                        }
                        1 -> {
                            loadLocationPoints("ATTRACTION")
                            filterFab!!.visibility = View.VISIBLE
                            firebaseAnalytics.logEvent("BOTON_ATRACCIONES", null)
                            Log.d("TABLAYOUT", "SELECTED ATTRACTION")
                        }
                        2 -> {
                            gameHeightTypeFilter = "0"
                            loadLocationPoints("RESTAURANT")
                            filterFab!!.visibility = View.GONE
                            firebaseAnalytics.logEvent("BOTON_RESTAURANTS", null)
                            Log.d("TABLAYOUT", "SELECTED RESTAURANT")

                        }
                        3 -> {
                            gameHeightTypeFilter = "0"
                            loadLocationPoints("SERVICE")
                            filterFab!!.visibility = View.VISIBLE
                            firebaseAnalytics.logEvent("BOTON_SERVICIOS", null)
                        }
                    }
                }
                addTilesToMap2(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

                val unselectedColor = context!!.getColor(R.color.secondaryColorText)
                tab.icon!!.setColorFilter(unselectedColor, PorterDuff.Mode.SRC_IN)

                // Leaving tab 0 returns early and keeps the preferences. Leaving tabs 1 to 3
                // clears the height filter and the stored search.
                when (tab.position) {
                    1, 2, 3 -> {
                        gameHeightTypeFilter = "0"
                    }
                    else -> {
                        return
                    }
                }
                activity!!.getSharedPreferences(
                    rootView.context.packageName,
                    Context.MODE_PRIVATE
                )
                    .edit()
                    .putBoolean("isSearching", false)
                    .putInt("typePOI", 0)
                    .putInt("idPOI", 0)
                    .apply()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        //Designation of FAB and listener
        filterFab = rootView.findViewById(R.id.fabFilterMap)
        filterFab!!.visibility = View.GONE
        filterFab!!.setOnClickListener {
            // The FAB is visible only on tabs 1 and 3, so any index other than 1 means services.
            FilterClickListener(this, 0).onClick(it)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views held in viewCache belong to the destroyed view hierarchy.
        viewCache.clear()
        locationListener?.let { locationManager.removeUpdates(it) }
        locationListener = null
    }

    override fun onPause() {
        super.onPause()
        // hide keeps the Dialog object for a later show(). The snackbar is indefinite, so it is
        // dismissed here.
        dialog?.hide()
        filterSnackbar?.dismiss()

    }

    override fun onResume() {
        super.onResume()
        //TO KNOW IF SEARCH WAS ACTIVATED
        isSearching = activity!!.getSharedPreferences(
            rootView.context.packageName,
            Context.MODE_PRIVATE
        )
            .getBoolean("isSearching", false)

        // mapFragment is assigned in onViewCreated, which the fragment lifecycle always runs
        // before onResume.
        mapFragment.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMaps: GoogleMap) {

                when {
                    isSearching -> {
                        activity!!.getSharedPreferences(
                            rootView.context.packageName,
                            Context.MODE_PRIVATE
                        ).let {
                            selectedTypeId = it.getInt("typePOI", 0)
                            selectedItemId = it.getInt("idPOI", 0)
                            // typePOI 1, 2 and 3 choose attraction, restaurant and service; 0 or
                            // any other value loads nothing.
                            when (selectedTypeId) {
                                1 -> loadLocationPoints("SEARCH_ATTRACTION")
                                2 -> loadLocationPoints("SEARCH_RESTAURANT")
                                3 -> loadLocationPoints("SEARCH_SERVICE")
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Checks the location permissions and the GPS and tells whether the user is inside the park.
     *
     * @return USER_INSIDE, USER_OUTSIDE, NO_PERMISSIONS or GPS_TROUBLE
     */
    fun getUserParkStatus(): String {
        // This default is returned unchanged when no location permission is granted, when the GPS
        // provider is off, or when the catch below runs.
        var parkStatus = "GPS_TROUBLE"

        // Either location permission lets this block start. The inner check below needs both, so
        // with GPS on, a coarse-only grant ends as NO_PERMISSIONS, while no grant at all stays
        // GPS_TROUBLE.
        if (ContextCompat.checkSelfPermission(rootView.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(rootView.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Updates are requested every 10000 ms with a minimum distance of 0. The distance
                // test reads whatever value userLocation last received. The new listener replaces
                // the one an earlier call registered.
                locationListener?.let { locationManager.removeUpdates(it) }
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0f,

                    object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            userLocation = location
                        }

                        override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {

                        }
                        override fun onProviderEnabled(provider: String) {
                            getUserParkStatus()
                        }

                        override fun onProviderDisabled(provider: String) {
                            gMaps.isMyLocationEnabled = false
                        }
                    }.also { locationListener = it }

                )


                // The last known fix seeds userLocation so the distance test has a value before
                // the first update arrives. A null fix leaves the previous value in place.
                val lastKnownLocation: Location? = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (lastKnownLocation != null) {
                    userLocation = lastKnownLocation
                }

                // This is the provisional result once the GPS provider is on. Only the distance
                // test below can upgrade it to USER_INSIDE.
                parkStatus = "USER_OUTSIDE"

                try {
                    if (ContextCompat.checkSelfPermission(rootView.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(rootView.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){//Location enabled, continue code
                        locationManager = activity!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {//GPS is on and working
                            val currentLocation: Location? = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                            if (currentLocation != null) {
                                userLocation = currentLocation
                            }

                            //The user is located against three reference points of the park,
                            //because some parts of the park have a big margin of error.
                            //The user is outside only when far enough from all three points
                            val distanceFromFirstLocation = FloatArray(1)
                            Location.distanceBetween(parkCoordinates.firstLatitudeValidationInPark, parkCoordinates.firstLongitudeValidationInPark, userLocation.latitude, userLocation.longitude, distanceFromFirstLocation)
                            val distanceFromSecondLocation = FloatArray(1)
                            Location.distanceBetween(parkCoordinates.secondLatitudeValidationInPark, parkCoordinates.secondLongitudeValidationInPark, userLocation.latitude, userLocation.longitude, distanceFromSecondLocation)
                            val distanceFromThirdLocation = FloatArray(1)
                            Location.distanceBetween(parkCoordinates.thirdLatitudeValidationInPark, parkCoordinates.thirdLongitudeValidationInPark, userLocation.latitude, userLocation.longitude, distanceFromThirdLocation)

                            // The user counts as outside only when farther than all three radii at
                            // once, in metres: 192.12 from the first point, 133.13 from the second
                            // and 92.71 from the third. Being 150 m from the first point is enough
                            // to count as inside, even at 500 m from the other two.
                            if (distanceFromFirstLocation[0] > 192.12 && distanceFromSecondLocation[0] > 133.13 && distanceFromThirdLocation[0]>92.71) {
                                Log.d("LOCATION", "OUTSIDE OF PARK")
                                gMaps.isMyLocationEnabled = false
                            } else {
                                Log.d("LOCATION", "INSIDE OF PARK")
                                gMaps.isMyLocationEnabled = true
                                parkStatus = "USER_INSIDE"
                            }
                        } else {//Location isnt enabled
                            Log.d("LOCATION", "GPS IS NOT ACTIVE")
                            gMaps.isMyLocationEnabled = false
                            parkStatus = "NO_PERMISSIONS"
                        }

                    } else {//Location isnt enabled
                        Log.d("LOCATION", "THE APP DOES NOT HAVE GPS PERMISSIONS ENABLED")
                        gMaps.isMyLocationEnabled = false
                        parkStatus = "NO_PERMISSIONS"
                    }
                } catch (e: UninitializedPropertyAccessException) {
                    Log.d("LOCATION", "GPS ACTIVE BUT NOT INITIALIZED")
                    gMaps.isMyLocationEnabled = false
                }

            } else {
                Log.d("PERMISSION", "NO GPS ACTIVE OR TROUBLES")
                gMaps.isMyLocationEnabled = false
            }

        }
        Log.d("PERMISSION", "IS USER IN PARK - CHECK LOCATION PERMISION")
        return parkStatus
    }

    override fun onMapReady(googleMap: GoogleMap) {
        try {
            // This is assigned first because getUserParkStatus, called next, uses gMaps.
            gMaps = googleMap
            //Get user location
            if (getUserParkStatus() == "USER_INSIDE") {
                if (!(ContextCompat.checkSelfPermission(
                        rootView.context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(
                        rootView.context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED)
                ) {
                    gMaps.isMyLocationEnabled = true
                    return
                }
            } else {
                gMaps.isMyLocationEnabled = false
            }

            gMaps.uiSettings.isMapToolbarEnabled = false
            gMaps.uiSettings.isMyLocationButtonEnabled = true
            gMaps.isBuildingsEnabled = false
            gMaps.uiSettings.isCompassEnabled = false
            gMaps.uiSettings.isIndoorLevelPickerEnabled = false
            gMaps.uiSettings.isRotateGesturesEnabled = false
            gMaps.uiSettings.isTiltGesturesEnabled = false
            gMaps.uiSettings.isZoomControlsEnabled = false
            gMaps.mapType = GoogleMap.MAP_TYPE_NORMAL // normal map type

            gMaps.setLatLngBoundsForCameraTarget(parkBounds)
            gMaps.setMinZoomPreference(17f)
            gMaps.setMaxZoomPreference(20f)

            // The target is the park centre at zoom 17, with tilt 0 and bearing 358 degrees.
            val position = CameraPosition(
                LatLng(parkCoordinates.latitudePark, parkCoordinates.longitudePark),
                17f,
                0f,
                358f
            )

            val callback =
                MultiCallback(this)
            gMaps.setOnCameraIdleListener(callback)
            val update =
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        parkCoordinates.latitudePark,
                        parkCoordinates.longitudePark
                    ), 17f
                )
            gMaps.moveCamera(update)

            val update2 = CameraUpdateFactory.newCameraPosition(position)
            gMaps.animateCamera(update2)
            gMaps.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    rootView.context,
                    R.raw.stylemaps
                )
            )
            gMaps.setOnMarkerClickListener(this)
            // The first tile layer matches tab 0, the tab shown at start.
            addTilesToMap2(0)
        } catch (e: UninitializedPropertyAccessException) {
            Log.e("ERROR", "ParkMapFragment.kt -> onMapReady() ERR: " + e.toString())
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        marker.showInfoWindow()

        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        val results =
            realm.where(GameModel::class.java).equalTo("name", marker.title).findAll()
        val type = results[0]!!.lpType

        for (base in results) {

            // Types 1 and 2 open the dialog; every other type is only logged.
            if (type == 1 || type == 2) {
                val tabType = results[0]!!.name

                // The event name is the uppercased name with spaces turned into underscores, so
                // "Big Wheel" becomes DETALLE_BIG_WHEEL.
                firebaseAnalytics.logEvent(
                    "DETALLE_" + tabType.uppercase().replace(" ", "_"),
                    null
                )
                openModal2(base.lpType, results)

            } else {
                val isFunApp = results[0]!!.serviceTypeId>0 && results[0]!!.serviceTypeId<6

                if (isFunApp) {
                    firebaseAnalytics.logEvent(
                        "DETALLE_" + results[0]!!.serviceTypeName.uppercase().replace(" ", "_"),
                        null
                    )
                } else {
                    firebaseAnalytics.logEvent(
                        "DETALLE_" + results[0]!!.serviceTypeName.uppercase().replace(" ", "_"),
                        null
                    )
                }
            }

            break // using the first coincidence
        }
        realm.commitTransaction()
        realm.close()
        return true
    }

    fun addTilesToMap2(tabPosition: Int) {
        val tileProvider: UrlTileProvider = object : UrlTileProvider(256, 256) {
            override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
                // Tabs 0, 1 and 3 use the primary template; tab 2 and any other position use the
                // secondary one. The first placeholder is always 19, so zoom 18, x 100 and y 200
                // give the path 19/18/100/200.png.
                val url = if (tabPosition == 0 || tabPosition == 1 || tabPosition == 3) {
                    String.format(tilesUrlTemplate, 19, zoom, x, y)
                } else {
                    String.format(secondaryTilesUrlTemplate, 19, zoom, x, y)
                }

                try {
                    return URL(url)
                } catch (e: MalformedURLException) {
                }
                // A URL that fails to parse gives null for that tile instead of throwing.
                return null
            }
        }
        try {
            // This runs on every tab selection. The overlay from the previous call is reached
            // here, before tileOverlay is replaced and that reference is lost.
            tileOverlay?.remove()
            val tileOverlayOptions = TileOverlayOptions()
            tileOverlayOptions.tileProvider(tileProvider)
            val overlayDelegate = gMaps.addTileOverlay(tileOverlayOptions)
            // This stays null when the map returns no overlay, so the next call skips the step
            // above.
            tileOverlay = overlayDelegate
        } catch (e: UninitializedPropertyAccessException) {
            Log.e("ERROR", "ParkMapFragment.kt -> addTilesToMap() ERR: " + e.toString())
        }
    }


    /**
     * Each colour branch calls clearMarkers before adding markers; an unknown colour only clears.
     */
    fun plotLocationPoints(results: RealmResults<GameModel>, color: String) {
        val points = results
        when (color) {
            "RED" -> {
                clearMarkers()
                val markerIcon = getMarkerIcon(1)
                for (index in 0 until points.size) {
                    val p = points[index]!!
                    val markerPosition = LatLng(p.latitude, p.longitude)
                    val markerOptions = MarkerOptions()
                    markerOptions.position(markerPosition)
                    markerOptions.title(points[index]!!.name)
                    markerOptions.icon(markerIcon)
                    val markerRed = gMaps.addMarker(markerOptions)
                    //Add marker to array
                    markerRed?.let { redMarkers.add(index, it) }

                }
            }
            "BLUE" -> {
                clearMarkers()
                val markerIcon = getMarkerIcon(2)
                for (index in 0 until points.size) {
                    val p = points[index]!!

                    val markerPosition =
                        LatLng(
                            p.latitude,
                            p.longitude
                        )
                    val markerOptions = MarkerOptions()
                    markerOptions.position(markerPosition)
                    markerOptions.title(points[index]!!.name)
                    markerOptions.icon(markerIcon)
                    val markerBlue = gMaps.addMarker(markerOptions)
                    //Add marker to array
                    blueMarkers.add(index, markerBlue!!)
                }
            }
            "ORANGE" -> {
                clearMarkers()
                val markerIcon = getMarkerIcon(3)
                for (index in 0 until points.size) {
                    val p = points[index]!!
                    val markerPosition = LatLng(p.latitude, p.longitude)
                    val markerOptions = MarkerOptions()
                    markerOptions.position(markerPosition)
                    markerOptions.title(points[index]!!.name)
                    markerOptions.icon(markerIcon)
                    val markerOrange = gMaps.addMarker(markerOptions)
                    //Add marker to array
                    orangeMarkers.add(index, markerOrange!!)
                }
            }
            else -> {
                clearMarkers()
            }
        }
    }

    fun loadLocationPoints(type: String) {
        val sort = Sort.ASCENDING
        when (type) {
            "ATTRACTION" -> {
                try {
                    // selectedTabIndex was already set in onTabSelected, so this tab is the
                    // selected one. select() therefore reaches the empty onTabReselected instead
                    // of running onTabSelected again.
                    tabLayout!!.getTabAt(selectedTabIndex)!!.select()

                    val results =
                        realm.where(GameModel::class.java).equalTo("lpType", 1).findAll()

                    plotLocationPoints(results, "RED")
                    filterFab!!.visibility = View.VISIBLE
                } catch (e: UninitializedPropertyAccessException) {
                    Log.e("ERROR", "ParkMapFragment.kt -> getLocationPoints(ATTRACTION) ERR: " + e.toString())

                }
            }
            "FILTER_ATTRACTION" -> {
                try {
                    tabLayout!!.getTabAt(selectedTabIndex)!!.select()

                    val results =
                        realm.where(GameModel::class.java)
                            .equalTo("lpType", 1)
                            .and()
                            .contains("gameHeightTypeIds", gameHeightTypeFilter)
                            .and()
                            .distinct("name")
                            .sort("name", sort)
                            .findAll()

                    plotLocationPoints(results, "RED")
                } catch (e: UninitializedPropertyAccessException) {
                    Log.e("ERROR", "ParkMapFragment.kt -> getLocationPoints(SERVICE) ERR: " + e.toString())

                }
            }
            "SEARCH_ATTRACTION" -> {
                try {
                    // If another tab was active, selecting tab 1 first runs onTabSelected, which
                    // plots every attraction. The narrower query below then replaces those
                    // markers, because plotLocationPoints clears first. When the previous tab was
                    // 1 to 3, onTabUnselected also resets the stored search, but selectedItemId
                    // has already been read.
                    val tab = tabLayout!!.getTabAt(1) as TabLayout.Tab
                    tab.select()
                    filterFab = rootView.findViewById(R.id.fabFilterMap)
                    // The FAB is hidden after the tab change because onTabSelected for tab 1 makes
                    // it visible.
                    filterFab!!.visibility = View.GONE

                    val results =
                        realm.where(GameModel::class.java)
                            .equalTo("lpType", 1)
                            .and()
                            .equalTo("gameId", selectedItemId)
                            .findAll()

                    plotLocationPoints(results, "RED")

                    if (view != null) {
                        showFilterSnackbar(results[0]?.name.toString())
                    }

                } catch (e: UninitializedPropertyAccessException) {
                    Log.e("ERROR", "ParkMapFragment.kt -> getLocationPoints(SEARCH_ATTRACTION) ERR: " + e.toString())

                }
            }
            "RESTAURANT" -> {
                try {
                    tabLayout!!.getTabAt(selectedTabIndex)!!.select()
                    val results =
                        realm.where(GameModel::class.java).equalTo("lpType", 2).findAll()

                    plotLocationPoints(results, "BLUE")
                } catch (e: UninitializedPropertyAccessException) {
                    Log.e("ERROR", "ParkMapFragment.kt -> getLocationPoints(RESTAURANT) ERR: " + e.toString())
                }
            }
            "SEARCH_RESTAURANT" -> {
                try {
                    val tab = tabLayout!!.getTabAt(2) as TabLayout.Tab
                    tab.select()
                    filterFab = rootView.findViewById(R.id.fabFilterMap)
                    filterFab!!.visibility = View.GONE

                    val results =
                        realm.where(GameModel::class.java)
                            .equalTo("lpType", 2)
                            .and()
                            .equalTo("restorantId", selectedItemId)
                            .findAll()

                    plotLocationPoints(results, "BLUE")

                    if (view != null) {
                        showFilterSnackbar(results[0]?.name.toString())
                    }

                } catch (e: UninitializedPropertyAccessException) {
                    Log.e("ERROR", "ParkMapFragment.kt -> getLocationPoints(SEARCH_ATTRACTION) ERR: " + e.toString())

                }
            }
            "SERVICE" -> {
                try {
                    tabLayout!!.getTabAt(selectedTabIndex)!!.select()
                    val results =
                        realm.where(GameModel::class.java).equalTo("lpType", 3).findAll()

                    plotLocationPoints(results, "ORANGE")
                    filterFab!!.visibility = View.VISIBLE
                } catch (e: UninitializedPropertyAccessException) {
                    Log.e("ERROR", "ParkMapFragment.kt -> getLocationPoints(SERVICE) ERR: " + e.toString())

                }
            }
            "FILTER_SERVICE" -> {
                try {
                    tabLayout!!.getTabAt(selectedTabIndex)!!.select()
                    val results =
                        realm.where(GameModel::class.java)
                            .equalTo("lpType", 3)
                            .and()
                            .equalTo("serviceTypeId", serviceTypeId)
                            .and()
                            .distinct("name")
                            .sort("name", sort)
                            .findAll()

                    plotLocationPoints(results, "ORANGE")
                } catch (e: UninitializedPropertyAccessException) {
                    Log.e("ERROR", "ParkMapFragment.kt -> getLocationPoints(SERVICE) ERR: " + e.toString())

                }
            }
            "SEARCH_SERVICE" -> {
                try {
                    val tab = tabLayout!!.getTabAt(3) as TabLayout.Tab
                    tab.select()
                    filterFab = rootView.findViewById(R.id.fabFilterMap)
                    // The FAB is hidden after the tab change because onTabSelected for tab 3 makes
                    // it visible.
                    filterFab!!.visibility = View.GONE

                    val results =
                        realm.where(GameModel::class.java)
                            .equalTo("lpType", 3)
                            .and()
                            .equalTo("serviceTypeId", selectedItemId)
                            .findAll()

                    plotLocationPoints(results, "ORANGE")
                    if (view != null) {

                        showFilterSnackbar(results[0]?.serviceTypeName.toString())
                    }

                } catch (e: UninitializedPropertyAccessException) {
                    Log.e("ERROR", "ParkMapFragment.kt -> getLocationPoints(SEARCH_ATTRACTION) ERR: " + e.toString())

                }
            }
            "CLEAR" -> {
                try {
                    clearMarkers()

                } catch (e: UninitializedPropertyAccessException) {
                    Log.e("ERROR", "ParkMapFragment.kt -> getLocationPoints(CLEAR) ERR: " + e.toString())

                }
            }

        }

    }

    fun showFilterSnackbar(text: String) {
        val snackbar = Snackbar.make(
            rootView.findViewById<View>(R.id.placeSnackBar) as CoordinatorLayout,
            "Mostrando: " + text,
            Snackbar.LENGTH_INDEFINITE
        )
        // The action reloads the full category of the current tab; on tab 0 it does nothing.
        snackbar.setAction("Quitar Filtro") {
            when (selectedTabIndex) {
                1 -> loadLocationPoints("ATTRACTION")
                2 -> loadLocationPoints("RESTAURANT")
                3 -> loadLocationPoints("SERVICE")
            }
        }
        filterSnackbar = snackbar
        snackbar.setActionTextColor(Color.WHITE)
        val layoutParams = filterSnackbar?.view?.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(15, 12, 15, 16)
        filterSnackbar?.view?.layoutParams
        val snackbarView = filterSnackbar?.view
        snackbarView?.background = context!!.getDrawable(R.drawable.shape_rectangle)
        val snackbarText = snackbarView?.findViewById<View>(MaterialR.id.snackbar_text) as TextView
        val snackbarAction = snackbarView!!.findViewById<View>(MaterialR.id.snackbar_action) as TextView
        snackbarText.setTextColor(Color.WHITE)
        snackbarAction.setTextColor(Color.WHITE)
        snackbarText.textSize = 14f
        snackbarAction.textSize = 14f
        // Uniform auto-sizing needs API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            snackbarText.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            snackbarAction.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
        filterSnackbar?.view!!.elevation = 6f
        filterSnackbar?.show()
    }

    fun openModal2(type: Int, results: RealmResults<GameModel>) {
        when (type) {
            1 -> {
                try {
                    // Attractions with gameTypeId 1 get the restaurant layout, showing only image,
                    // title and information text. All others get the full attraction layout.
                    if (results[0]!!.gameTypeId != 1) {
                        dialog = Dialog(ContextThemeWrapper(activity, R.style.DialogAnimation))
                        val attributes = dialog?.window?.attributes
                        dialog?.window?.setContentView(R.layout.dialog_description_map)
                        attributes?.dimAmount = 0.7f
                        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog?.window?.setGravity(Gravity.BOTTOM)

                        dialogQueueTimeText = dialog!!.findViewById(R.id.dialogTextTime)
                        dialogQueueTimeIcon = dialog!!.findViewById(R.id.dialogIconTime)
                        dialogQueueTimeDetailLayout = dialog!!.findViewById(R.id.dialogInfoTime)
                        dialogImageView = dialog!!.findViewById(R.id.dialogImageView)
                        dialogTitle = dialog!!.findViewById(R.id.dialogMapTitle1)
                        dialogQueueTimeLayout = dialog!!.findViewById(R.id.dialogLinealLayoutTime)
                        dialogSizeIcon = dialog!!.findViewById(R.id.dialogLayoutSizeIconImage)
                        dialogCapacityIcon = dialog!!.findViewById(R.id.dialogLayoutCapacityIconImage)
                        dialogUnfitIcon = dialog!!.findViewById(R.id.dialogLayoutUnfitIconImage)
                        dialogProhibitionsIcon = dialog!!.findViewById(R.id.dialogLayoutProhibitionsIconImage)
                        dialogInformationIcon = dialog!!.findViewById(R.id.dialogLayoutInformationIconImage)
                        dialogSecurityIcon = dialog!!.findViewById(R.id.dialogLayoutSecurityIconImage)
                        dialogSizeDescription = dialog!!.findViewById(R.id.dialogLayoutSizeDescription)
                        dialogCapacityDescription = dialog!!.findViewById(R.id.dialogLayoutCapacityDescription)
                        dialogUnfitDescription = dialog!!.findViewById(R.id.dialogLayoutUnfitDescription)
                        dialogProhibitionsDescription = dialog!!.findViewById(R.id.dialogLayoutProhibitionsDescription)
                        dialogInformationDescription = dialog!!.findViewById(R.id.dialogLayoutInformationDescription)
                        dialogSecurityDescription = dialog!!.findViewById(R.id.dialogLayoutSecurityDescription)

                        val picasso = Picasso.get()
                        val gameImageRequest =
                            picasso.load(imagesBaseUrl + "/games/" + results[0]!!.gameId + "/1.jpg")
                        gameImageRequest.fit()
                        gameImageRequest.centerCrop()
                        gameImageRequest.memoryPolicy(MemoryPolicy.NO_CACHE)
                        gameImageRequest.networkPolicy(NetworkPolicy.NO_CACHE)
                        gameImageRequest.placeholder(R.raw.placeholder_poi)
                        gameImageRequest.error(R.raw.placeholder_poi)
                        gameImageRequest.into(dialogImageView)

                        Picasso.get().load(R.drawable.ic_height_white).into(dialogSizeIcon)
                        Picasso.get().load(R.drawable.ic_crowd_white).into(dialogCapacityIcon)
                        Picasso.get().load(R.drawable.ic_nursing_white).into(dialogUnfitIcon)
                        Picasso.get().load(R.drawable.ic_prohibited_white).into(dialogProhibitionsIcon)
                        Picasso.get().load(R.drawable.ic_information_white).into(dialogInformationIcon)
                        Picasso.get().load(R.drawable.ic_security_white).into(dialogSecurityIcon)

                        dialogTitle.text = results[0]!!.name
                        dialogSizeDescription.text = results[0]!!.sizeDescription
                        dialogCapacityDescription.text = results[0]!!.capacityDescription
                        dialogUnfitDescription.text = results[0]!!.unfitDescription
                        dialogProhibitionsDescription.text = results[0]!!.prohibitionsDescription
                        dialogInformationDescription.text = results[0]!!.informationDescription
                        dialogSecurityDescription.text = results[0]!!.securityDescription

                        //Queue time is only shown when enabled, during opening hours and with the user in the park
                        if (!queueTimeEnabled) {
                            dialogQueueTimeIcon.visibility = View.VISIBLE
                            dialogQueueTimeDetailLayout.visibility = View.GONE
                        } else if (results[0]!!.queueTimeType == 0) {
                            dialogQueueTimeIcon.visibility = View.VISIBLE
                            dialogQueueTimeDetailLayout.visibility = View.GONE
                        } else if (results[0]!!.queueTimeType != 1) {
                            dialogQueueTimeLayout.visibility = View.GONE
                        } else if (isWithinOpeningHours()) {
                            // The remote flag from onCreate lets wait times show without any
                            // location check.
                            if (firestoreWaitTimesEnabled) {
                                // The detail row replaces the icon only once a document with a
                                // queue time exists for this gameId (kind 1 rounds it as the list does).
                                firestore.collection("wait-times")
                                    .document(results[0]!!.gameId.toString())
                                    .addSnapshotListener(QueueSnapshotListener(this, 1))
                            } else {
                                // NO_PERMISSIONS matches no branch, so the row keeps the
                                // visibility from the inflated layout.
                                when (getUserParkStatus()) {
                                    "USER_OUTSIDE" -> {
                                        dialogQueueTimeIcon.visibility = View.VISIBLE
                                        dialogQueueTimeDetailLayout.visibility = View.GONE
                                    }
                                    "USER_INSIDE" -> {
                                        firestore.collection(waitTimesCollection)
                                            .document(results[0]!!.gameId.toString())
                                            .addSnapshotListener(QueueSnapshotListener(this, 2))
                                    }
                                    "GPS_DISABLED" -> {
                                        dialogQueueTimeIcon.visibility = View.VISIBLE
                                        dialogQueueTimeDetailLayout.visibility = View.GONE
                                    }
                                    "GPS_TROUBLE" -> {
                                        dialogQueueTimeIcon.visibility = View.VISIBLE
                                        dialogQueueTimeDetailLayout.visibility = View.GONE
                                    }
                                }
                            }
                        } else {
                            dialogQueueTimeIcon.visibility = View.VISIBLE
                            dialogQueueTimeDetailLayout.visibility = View.GONE
                        }
                    } else {
                        dialog = Dialog(ContextThemeWrapper(activity, R.style.DialogAnimation))
                        val attributes = dialog?.window?.attributes
                        dialog?.window?.setContentView(R.layout.dialog_description_restorant)
                        attributes?.dimAmount = 0.7f
                        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog?.window?.setGravity(Gravity.BOTTOM)

                        dialogImageView = dialog!!.findViewById(R.id.dialogImageViewRestorant)
                        dialogTitle = dialog!!.findViewById(R.id.dialogRestorantTitle)
                        dialogDescription = dialog!!.findViewById(R.id.dialogRestaurantDescription)

                        val imageUrl = imagesBaseUrl + "/games/" + results[0]!!.gameId + "/1.jpg"
                        val gameImageRequest = Picasso.get().load(imageUrl)
                        gameImageRequest.fit()
                        gameImageRequest.memoryPolicy(MemoryPolicy.NO_CACHE)
                        gameImageRequest.networkPolicy(NetworkPolicy.NO_CACHE)
                        gameImageRequest.placeholder(R.raw.placeholder_poi)
                        gameImageRequest.error(R.raw.placeholder_poi)
                        gameImageRequest.into(dialogImageView)

                        dialogTitle.text = results[0]!!.name
                        dialogDescription.text = results[0]!!.informationDescription
                    }
                    dialog?.show()
                } catch (e: UninitializedPropertyAccessException) {
                    Log.e("Err", "Error on MapFragment.kt -> openModal() Attractions: " + e.toString())
                }
            }
            2 -> {
                try {
                    dialog = Dialog(ContextThemeWrapper(activity, R.style.DialogAnimation))
                    val attributes = dialog?.window?.attributes
                    dialog?.window?.setContentView(R.layout.dialog_description_restorant)
                    attributes?.dimAmount = 0.7f
                    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog?.window?.setGravity(Gravity.BOTTOM)

                    dialogImageView = dialog!!.findViewById(R.id.dialogImageViewRestorant)
                    dialogTitle = dialog!!.findViewById(R.id.dialogRestorantTitle)
                    dialogDescription = dialog!!.findViewById(R.id.dialogRestaurantDescription)

                    // Restaurants use restorantId under /restorants/, not gameId.
                    val imageUrl = imagesBaseUrl + "/restorants/" + results[0]!!.restaurantId + "/1.jpg"
                    val restaurantImageRequest = Picasso.get().load(imageUrl)
                    restaurantImageRequest.fit()
                    restaurantImageRequest.memoryPolicy(MemoryPolicy.NO_CACHE)
                    restaurantImageRequest.networkPolicy(NetworkPolicy.NO_CACHE)
                    restaurantImageRequest.placeholder(R.raw.placeholder_poi)
                    restaurantImageRequest.error(R.raw.placeholder_poi)
                    restaurantImageRequest.into(dialogImageView)

                    dialogTitle.text = results[0]!!.name
                    dialogDescription.text = results[0]!!.description
                    dialog?.show()
                } catch (e: UninitializedPropertyAccessException) {
                    Log.e("Err", "Error on MapFragment.kt -> openModal() Restaurants: " + e.toString())
                }
            }
        }
    }

    fun clearMarkers() {
        // All three lists are walked, whichever colour is currently shown.
        for (index in 0 until redMarkers.size) {
            redMarkers[index].remove()
        }
        for (index in 0 until blueMarkers.size) {
            blueMarkers[index].remove()
        }
        for (index in 0 until orangeMarkers.size) {
            orangeMarkers[index].remove()
        }
    }

    /*
 * Function: getMarkerIcon.
 */
    fun getMarkerIcon(color: Int): BitmapDescriptor {

        var img: Bitmap? = null

        // Any colour other than 2 or 3 falls back to the attraction pin.
        when (color) {
            1 -> {
                img = BitmapFactory.decodeResource(resources, R.raw.ic_pin_attractions)
            }
            2 -> {
                img = BitmapFactory.decodeResource(resources, R.raw.ic_pin_restaurants)
            }
            3 -> {
                img = BitmapFactory.decodeResource(resources, R.raw.ic_pin_services)
            }
            else -> {
                img = BitmapFactory.decodeResource(resources, R.raw.ic_pin_attractions)
            }
        }

        // Passing filter false scales with nearest-neighbour sampling. The pixel size comes from
        // onCreateView, so this must run after it.
        img = Bitmap.createScaledBitmap(img!!, markerWidth, markerHeight, false)
        return BitmapDescriptorFactory.fromBitmap(img!!)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.topnavbar_with_search,menu)

    }

    /**
     * firebaseAnalytics is set here, before the tab listener can log any event.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(rootView.context)
        //Loading Map
        mapFragment = childFragmentManager.findFragmentById(R.id.mapParkNew) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }


    fun isWithinOpeningHours(): Boolean{
        val currentTime: Date = Calendar.getInstance().time
        // Both bounds are inclusive on the local hour. With 11 and 23, the window runs from 11:00
        // through 23:59, and 10:59 is outside.
        return openingHour <= currentTime.hours && currentTime.hours <= closingHour
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
