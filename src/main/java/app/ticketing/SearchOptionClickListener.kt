/*
 * Reacts to a click on a search option in one of two modes, chosen by which constructor built it.
 * The first constructor takes an (Int) -> Unit callback, a GameModel and a caller-given flag;
 * flags 0 and 1 pass the game's id to the callback and finish the hosting Activity. The second
 * fixes flag at 2 and takes a HomeHorizontalList and its view holder, whose fragment opens the
 * search screen that matches the list's type. Fields are typed Any, so each branch casts them
 * back, and a flag that does not match the constructor used makes those casts throw.
 */
package app.ticketing

import android.app.Activity
import android.content.Intent
import android.view.View

import app.model.GameModel
import app.model.HomeHorizontalList

import com.beltario.funapp.views.activity.SearchAttractionActivity
import com.beltario.funapp.views.activity.SearchRestautantActivity
import com.beltario.funapp.views.activity.SearchServiceActivity

class SearchOptionClickListener : View.OnClickListener {

    private val flag: Int
    private val target: Any
    private val item: Any
    private val view: View

    /**
     * Any flag other than 0 or 1 sends clicks to the else branch, whose casts need the second
     * constructor's types.
     */
    constructor(target: (Int) -> Unit, item: GameModel, view: View, flag: Int) {
        this.flag = flag
        this.target = target
        this.item = item
        this.view = view
    }

    /**
     * Flag is always 2 here, so onClick takes the else branch.
     */
    constructor(target: HomeHorizontalList, view: View, item: HomeHorizontalAdapter.HomeHorizontalViewHolder) {
        this.flag = 2
        this.target = target
        this.view = view
        this.item = item
    }

    override fun onClick(v: View) {
        when (flag) {
            // Flags 0 and 1 behave the same: pass the game's id to target, then finish the hosting
            // activity, which must be an Activity.
            0 -> {
                (target as (Int) -> Unit)(
                    (item as GameModel).id
                )
                (this.view.context as Activity).finish()
            }
            1 -> {
                (target as (Int) -> Unit)(
                    (item as GameModel).id
                )
                (this.view.context as Activity).finish()
            }
            else -> {
                val homeItem = (target as HomeHorizontalList)
                val viewHolder = (item as HomeHorizontalAdapter.HomeHorizontalViewHolder)
                // Type 1 opens attraction search, 2 restaurant search and 3 service search, each
                // with request code 0; any other type starts nothing.
                if (homeItem.type == 1L) {
                    val intent = Intent(this.view.context, SearchAttractionActivity::class.java)
                    viewHolder.fragment.startActivityForResult(intent, 0)
                }
                if (homeItem.type == 2L) {
                    val intent = Intent(this.view.context, SearchRestautantActivity::class.java)
                    viewHolder.fragment.startActivityForResult(intent, 0)
                }
                if (homeItem.type == 3L) {
                    val intent = Intent(this.view.context, SearchServiceActivity::class.java)
                    viewHolder.fragment.startActivityForResult(intent, 0)
                }
            }
        }

    }
}
