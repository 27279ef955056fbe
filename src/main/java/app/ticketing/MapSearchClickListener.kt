/*
 * Handles a click on a search result by passing its position to listener, recording the chosen
 * game as a pending map search in shared preferences, and swapping the map fragment into
 * R.id.main_fragment. The preferences are written with apply before the fragment transaction is
 * committed. The hosting context is cast to FragmentActivity for the fragment manager and to
 * MainActivity for the bottom navigation, so any other host throws ClassCastException.
 */
package app.ticketing

import android.content.Context
import android.util.Log
import android.view.View

import androidx.fragment.app.FragmentActivity

import app.home.MapFragment
import app.model.GameModel

import com.beltario.funapp.MainActivity
import com.beltario.funapp.R
import com.google.android.material.bottomnavigation.BottomNavigationView

internal class MapSearchClickListener(
    private val listener: (Int) -> Unit,
    private val position: Int,
    private val view: View,
    private val item: GameModel
) : View.OnClickListener {
    override fun onClick(v: View) {
        listener(position)

        // Obtiene un FragmentManager.
        val fragmentManager = (view.context as FragmentActivity).supportFragmentManager
        val transaction = (view.context as FragmentActivity).supportFragmentManager.beginTransaction()
        // Reuses the fragment tagged "MAPA" if one exists; a new one is added under that tag so
        // later clicks find it.
        val existingMapFragment = fragmentManager.findFragmentByTag("MAPA")
        val newMapFragment = MapFragment()
        Log.d("RESULTS", "SELECCIONADO DESDE LA BUSQUEDA ${item.name}")

        // The preferences file is named after the app package and opened in private mode;
        // isSearching, typePOI and idPOI are saved in one edit, with idPOI taken from the item's
        // gameId.
        val sharedPref = view.context.getSharedPreferences(view.context.packageName, Context.MODE_PRIVATE)
        sharedPref.edit().putBoolean("isSearching", true)
            .putInt("typePOI", 1)
            .putInt("idPOI", item.gameId)
            .apply()

        if (existingMapFragment != null) {
            transaction.replace(R.id.main_fragment, existingMapFragment, null)
        } else {
            transaction.replace(R.id.main_fragment, newMapFragment, "MAPA") // Pide al fragment manager que cargue el fragment.
        }
        // Both branches push the swap onto the back stack under "MAPA", so Back returns to
        // whatever was shown before.
        transaction.addToBackStack("MAPA")
        (view.context as MainActivity).findViewById<BottomNavigationView>(R.id.navigation).selectedItemId =
            R.id.navigation_map_park
        // The map tab is selected before commit, and commit only schedules the transaction, so the
        // fragment swap runs after this method returns.
        transaction.commit()
    }
}
