package app.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ErrorLogger
import kotlin.jvm.internal.Ref.IntRef
import com.squareup.picasso.Callback
import app.model.HomeHorizontalList
import app.model.HomeVerticalList
import app.ticketing.HomeHorizontalAdapter
import app.ticketing.HomeVerticalAdapter
import com.beltario.funapp.MainActivity
import com.beltario.funapp.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import io.realm.Realm

class HomeFragment : Fragment() {

    lateinit var rootView: View
    lateinit var realm: Realm
    lateinit var homeMapImage: ImageView
    lateinit var homeRecyclerViewVertical: RecyclerView
    lateinit var homeRecyclerViewHorizontal: RecyclerView
    lateinit var virtualQueueCard: CardView
    lateinit var homeVirtualQueueImage: ImageView
    lateinit var homeVirtualQueueText: TextView

    var infoLoaded = false
    var slidesLoaded = false
    var mapLoaded = false

    var viewCache = mutableMapOf<Int, View>()
    // The Firestore listeners added in onViewCreated; onDestroyView removes them.
    val registrations = arrayListOf<ListenerRegistration>()
    val verticalItems = arrayListOf<HomeVerticalList>()
    val horizontalItems = arrayListOf<HomeHorizontalList>()

    /**
     * Index 0 feeds the map image and index 1 the virtual queue image.
     */
    var imageUrls = arrayOf(
        "https://cdn.example/home/home-map-image.jpg",
        "https://cdn.example/home/home-queue-time.png"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)
        // Initialize Realm
        Realm.init(activity!!.applicationContext)
        realm = Realm.getDefaultInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        try {
            rootView = inflater.inflate(R.layout.fragment_home, container, false)

            // Get width and height of device screen
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getRealMetrics(displayMetrics)

            // Resizing the father cardView based on the device's height
            var homeExploreTheMapCard = rootView.findViewById<CardView>(R.id.homeExploreTheMapCard)
            // Uses the full display height including system bars, e.g. 2400 px gives a 600 px
            // card. If the activity is null, the metrics stay zero and the height becomes 0.
            homeExploreTheMapCard.layoutParams.height = displayMetrics.heightPixels / 4

            homeMapImage = rootView.findViewById(R.id.homeMapImage)
            homeMapImage.setOnClickListener(BottomNavClickListener(this, 0))

            // Resizing the cardsHomeLayout based on the device's height
            val homeHorizontalCardsLayout = rootView.findViewById<LinearLayout>(R.id.homeHorizontalCardsLayout)
            // Integer division, e.g. 2400 px / 7 gives 342 px.
            homeHorizontalCardsLayout.layoutParams.height = displayMetrics.heightPixels / 7

            // Getting the container vertical recyclerView
            homeRecyclerViewVertical = rootView.findViewById(R.id.homeRecyclerViewVertical)

            // Getting the container horizontal cards recyclerView
            homeRecyclerViewHorizontal = rootView.findViewById(R.id.homeRecyclerViewHorizontal)

            // Getting the Virtual Queues CardView
            virtualQueueCard = rootView.findViewById(R.id.homeVirtualQueueCardLayout)
            homeVirtualQueueImage = rootView.findViewById(R.id.homeImageVirtualRows)
            homeVirtualQueueText = rootView.findViewById(R.id.homeTextVirtualRows)

            // Resizing the Virtual Queues card based on the device's height
            virtualQueueCard.layoutParams.height = displayMetrics.heightPixels / 7

            // Assigning Click Listener
            virtualQueueCard.setOnClickListener(BottomNavClickListener(this, 1))

        } catch (e: UninitializedPropertyAccessException) {
            ErrorLogger.log("TimeFragment.kt -> onCreateView() Err: ", e, "ERROR")
        }
        return rootView
    }

    // When done loading Home we need to hide the waiting layout
    fun hideWaitingLayout(){
        // Runs after each load finishes and hides the waiting layout only once all three flags are
        // true, so every loader must set its flag before calling this.
        if (mapLoaded && slidesLoaded && infoLoaded) {
            var layout = rootView.findViewById<ConstraintLayout>(R.id.waitingHomeLayout)
            // Set visibility to gone and hide it from the view
            layout.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Configure the map image request and load it into the map image
        val mapRequest = Picasso.get().load(imageUrls[0])
        mapRequest.placeholder(R.raw.placeholder_poi)
        mapRequest.error(R.raw.placeholder_poi)
        mapRequest.memoryPolicy(MemoryPolicy.NO_STORE)
        mapRequest.fit()
        mapRequest.centerCrop()
        mapRequest.into(homeMapImage, object : Callback {
            override fun onSuccess() {
                mapLoaded = true
                hideWaitingLayout()
            }

            // A failed map image shows its placeholder, so it counts as loaded too.
            override fun onError(e: Exception?) {
                Log.e("Err", "We got an error trying to hide a progressBar, sorry: " + e)
                mapLoaded = true
                hideWaitingLayout()
            }
        })

        // Configure the virtual queue image request and load it into its image
        val queueRequest = Picasso.get().load(imageUrls[1])
        queueRequest.placeholder(R.raw.placeholder_poi)
        queueRequest.error(R.raw.placeholder_poi)
        queueRequest.memoryPolicy(MemoryPolicy.NO_STORE)
        queueRequest.fit()
        queueRequest.centerCrop()
        queueRequest.into(homeVirtualQueueImage, object : Callback {

            override fun onError(e: Exception?) {

                // The queue text is shown only when its background image loads.
                homeVirtualQueueText.visibility = View.INVISIBLE
                Log.e("Err", "We got an error trying to hide a progressBar, sorry: " + e)
            }

            override fun onSuccess() {
                homeVirtualQueueText.visibility = View.VISIBLE
            }
        })

        val firestore = FirebaseFirestore.getInstance()

        val infoHolder = IntRef()
        val slidesHolder = IntRef()

        // The third argument tells the listener which collection it serves: 0 for home-info, 1 for
        // home-slides.
        registrations.add(firestore.collection("home-info").addSnapshotListener(HomeDataListener(this, infoHolder, 0)))
        registrations.add(firestore.collection("home-slides").addSnapshotListener(HomeDataListener(this, slidesHolder, 1)))

    }

    override fun onResume() {
        super.onResume()

        // Layout Manager for the vertical recyclerView
        homeRecyclerViewVertical.apply {
            layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.VERTICAL, false)
            // A new adapter is built on every resume over the same lists, so the items kept in
            // these fields survive the fragment being paused.
            adapter = HomeVerticalAdapter(verticalItems)

            // Notify changes in the Adapter of the RecyclerView
            homeRecyclerViewVertical.adapter!!.notifyDataSetChanged()

        }

        // Layout Manager for the horizontal recyclerView
        homeRecyclerViewHorizontal.apply {
            layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
            // The horizontal adapter also receives the fragment itself, not only the list.
            adapter = HomeHorizontalAdapter(this@HomeFragment, horizontalItems)

            // Notify changes in the Adapter of the RecyclerView
            homeRecyclerViewHorizontal.adapter!!.notifyDataSetChanged()
        }
    }

    // Clear the cached views when the view is destroyed
    override fun onDestroyView() {
        super.onDestroyView()
        // Views cached from the destroyed hierarchy must not be reused by the next view.
        viewCache.clear()
        registrations.forEach { it.remove() }
        registrations.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tries to execute this if the two codes give a positive result
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // This code will send the user to the Map fragment
            var fragmentManager = (context as FragmentActivity).supportFragmentManager
            val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()

            // Verify if there is another Map Fragment to reuse it
            // Otherwise, create a new one
            val existingMapFragment = fragmentManager.findFragmentByTag("MAPA")
            val mapFragment = MapFragment()

            // We activate the mapFragment
            if (existingMapFragment != null) {
                transaction.replace(R.id.main_fragment, existingMapFragment)
            } else {
                transaction.replace(R.id.main_fragment, mapFragment, "MAPA")
            }

            // Remove the selected attribute from the previous menu item (Home)
            ((context as MainActivity).findViewById<BottomNavigationView>(R.id.navigation)).setSelectedItemId(
                R.id.navigation_map_park
            )

            // Add to the back stack and commit the fragment
            transaction.addToBackStack("MAPA").commit()
        }
    }

    // On creation of this option menu of the top toolbar
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.topnavbar_with_notification, menu)
    }

    companion object {
        const val requestCode = 0
    }
}
