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
        val mFragmentManager = (view.context as FragmentActivity).supportFragmentManager
        // view.context must be a FragmentActivity here and a MainActivity below, or the casts
        // throw.
        val mFragmentTransaction = (view.context as FragmentActivity).supportFragmentManager.beginTransaction()
        // Reuses the fragment tagged "Mapa" if one exists; a new one is added under that tag so
        // later clicks find it.
        val newPosition = mFragmentManager.findFragmentByTag("MAPA")
        val mMapFragment = MapFragment()
        Log.d("RESULTS", "SELECCIONADO DESDE LA BUSQUEDA ${item.name}")

        // Saved before commit so the map fragment finds the chosen POI; apply() updates memory
        // immediately and writes to disk later.
        val sharedPref = view.context.getSharedPreferences(view.context.packageName, Context.MODE_PRIVATE)
        sharedPref.edit().putBoolean("isSearching", true)
            .putInt("typePOI", 1)
            .putInt("idPOI", item.gameId)
            .apply()

        if (newPosition != null) {
            mFragmentTransaction.replace(R.id.main_fragment, newPosition, null)
        } else {
            mFragmentTransaction.replace(R.id.main_fragment, mMapFragment, "MAPA") // Pide al fragment manager que cargue el fragment.
        }
        mFragmentTransaction.addToBackStack("MAPA")
        (view.context as MainActivity).findViewById<BottomNavigationView>(R.id.navigation).selectedItemId =
            R.id.navigation_map_park
        mFragmentTransaction.commit()
    }
}
