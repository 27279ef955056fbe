/*
 * Handles the two buttons of a map screen's filter feature: mode 0 opens a filter dialog anchored
 * to the bottom of the screen, and any other mode clears the active filter. In the dialog path,
 * fragment.selectedTabIndex picks which section of the shared layout is shown. The fragment's
 * current filter value picks which radio button starts checked. The confirm button is then handed
 * to ClickHandler together with the fragment and the dialog. The clear path reads typePOI from the
 * package-named shared preferences, resets the fragment's filter fields, reselects and reloads
 * that category, and finally writes the reset search keys back to preferences.
 */
package app.home

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.beltario.funapp.R
import app.ticketing.ClickHandler
import androidx.appcompat.view.ContextThemeWrapper

/**
 * Only mode 0 opens the dialog; every other value runs the clearing branch.
 */
class FilterClickListener(private val fragment: MapFragment,
                          private val mode: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(mode){
            0 -> {// FILTRAR
                try {
                    val dialog =
                        Dialog(ContextThemeWrapper(fragment.activity, R.style.DialogAnimation))
                    dialog.window?.setContentView(R.layout.dialog_filter_maps)
                    // The 0.70 dim only shows because FLAG_DIM_BEHIND is added a few lines below.
                    dialog.window?.attributes!!.dimAmount = 0.70F
                    // Full width plus wrapped height, together with bottom gravity, gives a
                    // full-width panel sitting at the screen's bottom edge.
                    dialog.window?.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    dialog.window?.setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )
                    dialog.window?.setGravity(Gravity.BOTTOM)
                    val confirm = dialog.findViewById<Button>(R.id.dialogFilterButtonFill)
                    val title1 = dialog.findViewById<TextView>(R.id.dialogFilterTitle1)
                    val subtitle1 = dialog.findViewById<TextView>(R.id.dialogFilterSubtitle1)
                    // Each tab case makes only its own list visible and sets the titles to match;
                    // any other index shows a toast and leaves the dialog unshown.
                    when(fragment.selectedTabIndex){
                        1 -> {
                            val rtnList =
                                dialog.findViewById<LinearLayout>(R.id.dialogFilterAttractionList)
                            title1.setText(R.string.filter_attraction_title)
                            subtitle1.visibility = View.GONE
                            rtnList.visibility = View.VISIBLE
                            // The filter is a string from "0" to "7", so for example "3" checks
                            // rtnAttraccions3; any other string leaves the code checking no
                            // button.
                            when(fragment.gameHeightTypeFilter){
                                "0" -> dialog.findViewById<RadioButton>(R.id.rtnAttraccions0).isChecked = true
                                "1" -> dialog.findViewById<RadioButton>(R.id.rtnAttraccions1).isChecked = true
                                "2" -> dialog.findViewById<RadioButton>(R.id.rtnAttraccions2).isChecked = true
                                "3" -> dialog.findViewById<RadioButton>(R.id.rtnAttraccions3).isChecked = true
                                "4" -> dialog.findViewById<RadioButton>(R.id.rtnAttraccions4).isChecked = true
                                "5" -> dialog.findViewById<RadioButton>(R.id.rtnAttraccions5).isChecked = true
                                "6" -> dialog.findViewById<RadioButton>(R.id.rtnAttraccions6).isChecked = true
                                "7" -> dialog.findViewById<RadioButton>(R.id.rtnAttraccions7).isChecked = true
                            }
                            dialog.show()
                        }
                        2 -> {
                            val rtnList =
                                dialog.findViewById<LinearLayout>(R.id.dialogFilterRestauranteList)
                            title1.setText(R.string.filter_restaurant_title)
                            subtitle1.setText(R.string.filter_restaurant_subtitle)
                            rtnList.visibility = View.VISIBLE
                            dialog.show()
                            // Only the restaurant case attaches DialogDismissListener.
                            dialog.setOnDismissListener(DialogDismissListener())
                        }
                        3 -> {
                            val rtnList =
                                dialog.findViewById<RadioGroup>(R.id.dialogFilterServiceList)
                            title1.setText(R.string.filter_service_title)
                            subtitle1.visibility = View.GONE
                            rtnList.visibility = View.VISIBLE
                            // The ids do not map in order: 1 checks rtnService3, 7 checks
                            // rtnService1 and 0 checks rtnService0. Values outside 0 to 8 check
                            // nothing.
                            when(fragment.serviceTypeId) {
                                0 -> dialog.findViewById<RadioButton>(R.id.rtnService0).isChecked = true
                                1 -> dialog.findViewById<RadioButton>(R.id.rtnService3).isChecked = true
                                2 -> dialog.findViewById<RadioButton>(R.id.rtnService8).isChecked = true
                                3 -> dialog.findViewById<RadioButton>(R.id.rtnService6).isChecked = true
                                4 -> dialog.findViewById<RadioButton>(R.id.rtnService2).isChecked = true
                                5 -> dialog.findViewById<RadioButton>(R.id.rtnService7).isChecked = true
                                6 -> dialog.findViewById<RadioButton>(R.id.rtnService4).isChecked = true
                                7 -> dialog.findViewById<RadioButton>(R.id.rtnService1).isChecked = true
                                8 -> dialog.findViewById<RadioButton>(R.id.rtnService5).isChecked = true
                            }
                            dialog.show()
                        }
                        else -> {
                            // NO ES UNA CATEGORIA
                            Toast.makeText(fragment.activity,"No has seleccionado un punto de interés en específico", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // This runs for every tab case, including the one where the dialog is not
                    // shown.
                    confirm.setOnClickListener(ClickHandler(fragment,dialog))
                }
                catch(e: UninitializedPropertyAccessException){
                    // Only UninitializedPropertyAccessException is caught here. Any other exception leaves this handler.
                    Log.e("ERROR","BeltarioMapFragment.kt -> doFilters() ERR: $e")
                }
            }
            else -> { // BORRAR
                // The `!!` throws if the fragment has no activity, and this branch has no catch
                // around it.
                val activity = fragment.activity!!
                // This read must come before the write at the end of this branch, which stores 0.
                // With a missing key the default 0 matches no case below, so only the resets and
                // clearMarkers run.
                val typePOI = activity.getSharedPreferences(fragment.rootView.context.packageName, Context.MODE_PRIVATE).getInt("typePOI", 0)
                // These reset values are the ones that make the dialog check rtnAttraccions0 and
                // rtnService0 the next time it opens.
                fragment.gameHeightTypeFilter = "0"
                fragment.serviceTypeId = 0
                // This runs before any loadLocationPoints call in the when below.
                fragment.clearMarkers()
                when(typePOI) {
                    1 -> {
                        fragment.selectedTabIndex = 1
                        // selectedTabIndex is assigned first because getTabAt reads it. Both `!!`
                        // throw if tabLayout is null or that tab index does not exist.
                        fragment.tabLayout!!.getTabAt(fragment.selectedTabIndex)!!.select()
                        fragment.loadLocationPoints("ATTRACTION")
                    }

                    2 -> {
                        fragment.selectedTabIndex = 2
                        fragment.tabLayout!!.getTabAt(fragment.selectedTabIndex)!!.select()
                        fragment.loadLocationPoints("RESTAURANT")
                    }

                    3 -> {
                        fragment.selectedTabIndex = 3
                        fragment.tabLayout!!.getTabAt(fragment.selectedTabIndex)!!.select()
                        fragment.loadLocationPoints("SERVICE")
                    }
                }
                // The safe call skips dismissal when no snackbar is held.
                fragment.filterSnackbar?.dismiss()
                // apply() commits the change in memory right away and writes it to disk in the
                // background. After this, a later clear reads typePOI 0 and selects no tab.
                fragment.activity!!.getSharedPreferences(fragment.rootView.context.packageName, Context.MODE_PRIVATE).edit()
                    .putBoolean("isSearching", false)
                    .putInt("typePOI", 0)
                    .putInt("idPOI", 0)
                    .apply()
            }
        }
    }
}
