/*
 * Renders each ticket as a small MaterialButton that shows the holder's initials on their avatar
 * colour. Rows are inflated in onCreateViewHolder and filled from the ticket at the same index in
 * onBindViewHolder. The list is read at bind time, so changes to it appear only after the adapter
 * is notified.
 */
package app.ticketing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.beltario.funapp.R
import com.beltario.funapp.models.TicketModel
import com.google.android.material.button.MaterialButton

class MiniAvatarAdapter(
    private val tickets: ArrayList<TicketModel>
    ) : RecyclerView.Adapter<MiniAvatarAdapter.MiniAvatarHolder>() {

    class MiniAvatarHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarButton =
            view.findViewById<MaterialButton>(R.id.recyclerViewQueueMiniAvatar)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiniAvatarHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.recyclerview_virtual_queue_miniavatar, parent, false)
        return MiniAvatarHolder(view)
    }

    override fun onBindViewHolder(holder: MiniAvatarHolder, position: Int) {
        // A blank name is replaced with "-" so [0] below always has a character to read; for
        // example names "" and "Bo" give the text "-B".
        val firstName = if(tickets[position].firstName.isEmpty()) "-" else tickets[position].firstName
        val lastName =  if(tickets[position].lastName.isEmpty()) "-" else tickets[position].lastName
        holder.avatarButton.text = "" + firstName[0] + lastName[0]
        // avatarColor must hold an Int, or this cast throws during binding.
        holder.avatarButton.setBackgroundColor(tickets[position].avatarColor as Int)
    }

    override fun getItemCount(): Int {
        return tickets.size
    }
}
