/*
 * Handles taps on a home-screen control by swapping the main fragment container to the park map or
 * to the wait-times screen, chosen by the mode given at construction. Both paths do nothing until
 * the home fragment reports its map as loaded, and the wait-times path also needs location
 * permission and the user inside the park zone. Each path reuses a fragment already registered
 * under its tag, adds the change to the back stack under that tag, and marks the matching
 * bottom-navigation item as selected before committing.
 */
package app.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.beltario.funapp.MainActivity
import com.beltario.funapp.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavClickListener(private val fragment: HomeFragment, private val mode: Int):
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Mode 0 opens the map; every other value, not just 1, takes the wait-times path.
        when(mode) {
            0 -> {
                //Bottom Nav to Map: Sends the user to the Park Map
                if(fragment.mapLoaded) {
                    // The home fragment's context must be the MainActivity; a null or other
                    // context makes these casts throw.
                    val fm = (fragment.context as FragmentActivity).supportFragmentManager
                    val ft = (fragment.context as FragmentActivity).supportFragmentManager.beginTransaction()
                    val mapFrag = MapFragment()
                    // Looking up the tag first keeps a single map fragment instance; a new one is
                    // only placed when nothing is registered as MAPA.
                    val currentMapFrag = fm.findFragmentByTag("MAPA")
                    if (currentMapFrag != null) {
                        ft.replace(R.id.main_fragment, currentMapFrag, null)
                    } else {
                        ft.replace(R.id.main_fragment, mapFrag, "MAPA")
                    }
                    // Adding to the back stack lets back navigation reverse this replacement.
                    ft.addToBackStack("MAPA")
                    val botNav = (fragment.context as MainActivity).findViewById<BottomNavigationView>(R.id.navigation)
                    botNav.setSelectedItemId(R.id.navigation_map_park)
                    ft.commit()
                }
            }
            else -> {
                //Bottom Nav to Wait Times: Sends the user to the Wait Times module (only if user is inside the park area)
                if(fragment.mapLoaded) {
                    // When permission is missing or the user is outside the zone, the tap is
                    // ignored with no message.
                    if ((fragment.context as MainActivity).checkLocationPermission()) {
                        val insideParkArea = (fragment.context as MainActivity).isUserInsideZone()
                        if(insideParkArea) {
                            val fm = (fragment.context as FragmentActivity).supportFragmentManager
                            val ft = (fragment.context as FragmentActivity).supportFragmentManager.beginTransaction()
                            val timesFrag = TimesFragment()
                            val currentTimesFrag = fm.findFragmentByTag("TIEMPOS")
                            if (currentTimesFrag != null) {
                                ft.replace(R.id.main_fragment, currentTimesFrag, null)
                            } else {
                                ft.replace(R.id.main_fragment, timesFrag, "TIEMPOS")
                            }
                            ft.addToBackStack("TIEMPOS")
                            val botNav = (fragment.context as MainActivity).findViewById<BottomNavigationView>(R.id.navigation)
                            botNav.setSelectedItemId(R.id.navigation_time)
                            ft.commit()
                        }
                    }
                }
            }
        }
    }
}
