/*
 * Lists tickets as avatar buttons with initials on the ticket's colour, outlines the ones marked
 * selected, and routes taps to listener through ClickHandler. The button is looked up with
 * findViewById on every bind rather than cached in the holder. Selection is read from the ticket
 * at bind time, so a changed isSelected appears only once that row is bound again.
 */
package app.ticketing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.beltario.funapp.R
import com.beltario.funapp.models.TicketModel
import com.google.android.material.button.MaterialButton

class QueueAvatarAdapter(
    private val tickets: ArrayList<TicketModel>,
    private val listener: (String) -> Unit
) : RecyclerView.Adapter<QueueAvatarAdapter.QueueAvatarHolder>() {
    class QueueAvatarHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val viewType = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueueAvatarHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_virtual_queue_avatar, parent, false)
        return QueueAvatarHolder(view)
    }

    override fun onBindViewHolder(holder: QueueAvatarHolder, position: Int) {
        val ticket = tickets[position]
        val button =
            holder.itemView.findViewById<MaterialButton>(R.id.recyclerViewQueueAvatar)

        // Both names must be non-empty, because the first character of each is read directly.
        button.text = "${ticket.firstName[0]}${ticket.lastName[0]}"
        button.setBackgroundColor(ticket.avatarColor as Int)

        // Selected tickets get a 5-pixel primaryColor outline; unselected ones get width 0 and a
        // transparent colour, which also clears an outline left on a recycled button by an earlier
        // row.
        when (ticket.isSelected) {
            true -> {
                button.strokeWidth = 5
                button.setStrokeColorResource(R.color.primaryColor)
            }
            false -> {
                button.strokeWidth = 0
                button.setStrokeColorResource(R.color.zxing_transparent)
            }
            else -> {}
        }

        // A fresh ClickHandler is attached on every bind, so a recycled button carries the ticket
        // now bound to it rather than the earlier one.
        button.setOnClickListener(ClickHandler(listener = listener, model = ticket))
    }

    override fun getItemCount(): Int {
        return tickets.size
    }

}
