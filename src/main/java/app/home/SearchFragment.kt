/*
 * Shows the search screen: three cards, each with an icon loaded through Picasso and a
 * SearchButtonListener given index 0, 1 or 2, plus the top bar menu. onCreateView inflates the
 * layout before onViewCreated wires the cards. When an activity result for MAP_REQUEST_CODE comes
 * back with RESULT_OK, the main container switches to the map fragment and the bottom navigation
 * moves to the map item.
 */
package app.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.dialog.ErrorLogger
import com.beltario.funapp.MainActivity
import com.beltario.funapp.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso

class SearchFragment : Fragment() {
    
    lateinit var rootView: View
    lateinit var analytics: FirebaseAnalytics
    lateinit var imgView1 : ImageView
    lateinit var imgView2 : ImageView
    lateinit var imgView3 : ImageView
    lateinit var cardAttraction: CardView
    lateinit var cardFoods: CardView
    lateinit var cardService: CardView
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    companion object{
        // Only results carrying this request code together with RESULT_OK trigger the switch to
        // the map.
        const val MAP_REQUEST_CODE = 0
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == MAP_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            val fm : FragmentManager  = (context as FragmentActivity).supportFragmentManager
            val ft : FragmentTransaction  = fm . beginTransaction ()
            // An existing fragment tagged MAPA is reused so the map is not recreated. Otherwise
            // the new MapFragment is added under that tag, so later results find it. The new
            // instance is constructed either way.
            val f : Fragment?         = fm . findFragmentByTag ("MAPA")
            val mapFragment = MapFragment()
            if(f != null){
                ft.replace(R.id.main_fragment, f,null)
            }else{
                ft.replace(R.id.main_fragment, mapFragment,"MAPA")
            }
            // The back stack entry lets Back return to the search screen. The bottom navigation
            // selection is changed in the same pass, so the tab matches the map being shown.
            ft . addToBackStack ("MAPA")
            (context as MainActivity).findViewCached<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_map_park
            ft . commit ()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied together with the view hierarchy, so no views from a destroyed
        // layout are kept.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are looked up through the activity rather than the fragment's own view, so they
        // must be reachable from the activity's hierarchy at this point. activity!! throws if the
        // fragment is detached.
        imgView1 = activity!!.findViewById(R.id.imageView1)
        imgView2 = activity!!.findViewById(R.id.imageView2)
        imgView3 = activity!!.findViewById(R.id.imageView3)
        cardAttraction = activity!!.findViewById(R.id.CardViewAttraction)
        cardFoods = activity!!.findViewById(R.id.CardViewFood)
        cardService = activity!!.findViewById(R.id.CardViewService)
        Picasso.get().load(R.drawable.ic_big_wheel_white).into(imgView1,null)
        Picasso.get().load(R.drawable.ic_restaurant_white).into(imgView2,null)
        Picasso.get().load(R.drawable.ic_service_white).into(imgView3,null)

        cardAttraction.setOnClickListener(SearchButtonListener(this,0))
        cardFoods.setOnClickListener(SearchButtonListener(this,1))
        cardService.setOnClickListener(SearchButtonListener(this,2))


    }



    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This runs only because onCreateView called setHasOptionsMenu(true).
        inflater.inflate(R.menu.topnavbar_with_notification, menu)
    }




    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try{
            rootView= inflater.inflate(R.layout.fragment_search, container,false)
            analytics = FirebaseAnalytics.getInstance(rootView.context)
            setHasOptionsMenu(true) // esto permite cargar el item en el top nav bar
        }catch (e:UninitializedPropertyAccessException){
            ErrorLogger.log("SearchFragment.kt -> onCreateView() Err: ",e,"ERROR")
        }
        return rootView
    }



}
