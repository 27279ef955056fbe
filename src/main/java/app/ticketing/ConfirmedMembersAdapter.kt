/*
 * Shows each ticket as a RecyclerView row holding a coloured initials circle and the full name.
 * RecyclerView calls onCreateViewHolder to inflate a row, then onBindViewHolder fills it from the
 * ticket at the same index, and getItemCount bounds those indices by the list size.
 */
package app.ticketing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beltario.funapp.R
import com.beltario.funapp.models.TicketModel

class ConfirmedMembersAdapter(
    private val tickets: ArrayList<TicketModel>
    ) : RecyclerView.Adapter<ConfirmedMembersAdapter.ConfirmedMemberHolder>() {

    class ConfirmedMemberHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView = view.findViewById<TextView>(R.id.groupConfirmedCircleName)!!
        val nameView = view.findViewById<TextView>(R.id.groupConfirmedFirstTextName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfirmedMemberHolder {
        val childView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.recyclerview_group_confirmed_row, parent, false)
        return ConfirmedMemberHolder(childView)
    }

    override fun onBindViewHolder(holder: ConfirmedMemberHolder, position: Int) {
        // avatarColor is cast to Int, so a value of any other type throws ClassCastException while
        // the row binds.
        holder.avatarView.setBackgroundColor(tickets[position].avatarColor as Int)

        // An empty name becomes "-" so the [0] lookups below always find a character; for example
        // first "Ana" and last "" give initials "A-" and the name "Ana -".
        val firstName = if(tickets[position].firstName.isEmpty()) "-" else tickets[position].firstName
        val lastName =  if(tickets[position].lastName.isEmpty()) "-" else tickets[position].lastName
        holder.avatarView.text = "" + firstName[0] + lastName[0]
        holder.nameView.text = "$firstName $lastName"
    }

    override fun getItemCount(): Int {
        return tickets.size
    }
}
