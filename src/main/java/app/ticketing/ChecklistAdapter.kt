/*
 * Shows a group's tickets in a RecyclerView. The ticket's enabled flag chooses each row's layout,
 * and whether the ticket belongs to a visitor decides how the row is filled. Visitor rows get a
 * card click that goes through ClickHandler to start the scanner from the stored activity. Other
 * rows show the full name and a two-letter avatar in the ticket's colour. Each holder keeps the
 * activity and the foreground layout picked while it was bound.
 */
package app.ticketing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.beltario.funapp.R
import com.beltario.funapp.models.TicketModel

/**
 * Adapter used for displaying the checklist of the group's tickets
 * @param activity      activity that opens the ticket scanner from visitor rows
 * @param myDataSource  tickets to display
 */
class ChecklistAdapter(val activity: androidx.appcompat.app.AppCompatActivity, val myDataSource: ArrayList<TicketModel>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type returned for enabled tickets; getItemViewType returns 0 for all others, and
     * onCreateViewHolder maps both values to layouts.
     */
    val viewTypeEnabled = 1

    /**
     * The branch is chosen by isVisitor, while the inflated layout was chosen by enabled, so each
     * branch looks up only the view IDs it expects in that row. viewForeground is set again on
     * every bind because holders are recycled between rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ChecklistHolder
        val item = myDataSource[position]

        if(item.isVisitor == true){
           val layoutVisitorBackgroundUser: RelativeLayout = h.itemView.findViewById(R.id.checklistGroupLayoutVisitorBackground)
           h.itemView.findViewById<RelativeLayout>(R.id.checklistGroupLayoutVisitorForeground).also {
                h.viewForeground = it
            }

            val visitorLayoutCard: CardView = h.itemView.findViewById(R.id.checklistGroupVisitorCard)
            // A new ClickHandler in checklist mode is attached on every bind, so a recycled card
            // opens the scanner for the ticket now at this position.
            visitorLayoutCard.setOnClickListener(ClickHandler(h,item))
        }
        else {
            val layoutBackgroundUser: RelativeLayout = h.itemView.findViewById(R.id.checklistGroupLayoutBackground)
            h.itemView.findViewById<RelativeLayout>(R.id.checklistGroupLayoutForeground).also {
                h.viewForeground = it
            }
            val groupLayoutCard: CardView = h.itemView.findViewById(R.id.checklistGroupCard)

            val nameTV: TextView = h.itemView.findViewById(R.id.checklistGroupTextName)
            val avatarButton: Button = h.itemView.findViewById(R.id.checklistGroupCircleName)
            var name = item.firstName
            var lastName = item.lastName

            // Empty names become "-" so the initials below can read index 0; for example, first
            // name "Ana" with an empty last name shows "Ana -" and initials "A-".
            if (name.isEmpty()) name = "-"
            if (lastName.isEmpty()) lastName = "-"
            nameTV.text = "$name $lastName"
            avatarButton.text = "${name[0]}${lastName[0]}"
            val avatarColor = item.avatarColor

            // The cast throws if avatarColor does not hold an Int.
            avatarButton.setBackgroundColor(avatarColor as Int)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            // Type 0 (tickets not enabled) and any unexpected type both inflate the visitor
            // layout; only viewTypeEnabled gets the checked layout.
            0 -> { ChecklistHolder(
                activity,
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_checklist_user_visitor, parent, false)) }
            viewTypeEnabled -> { ChecklistHolder(
                activity,
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_checklist_user_checked, parent, false)) }
            else -> { ChecklistHolder(
                activity,
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.recyclerview_checklist_user_visitor, parent, false)) }
        }
    }

    override fun getItemCount(): Int {
        return myDataSource.size
    }

    override fun getItemViewType(position: Int): Int {
        var viewType = 0
        if(myDataSource[position].enabled){
            viewType = viewTypeEnabled
        }
        return viewType
    }

    class ChecklistHolder(val mAppCompatActivity: androidx.appcompat.app.AppCompatActivity, view: View)
        : RecyclerView.ViewHolder(view) {
        /**
         * Assigned in onBindViewHolder, so reading it on a holder that has never been bound
         * throws.
         */
        lateinit var viewForeground: RelativeLayout
    }
}
