/*
 * Lists confirmed group members as cards that show the full name and a two-letter avatar in the
 * colour stored on each ticket. Each bind attaches a SelectionClickListener built from the
 * adapter, the row position and the holder. The constructor's clickListener is held as a public
 * property.
 */
package app.ticketing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beltario.funapp.R
import com.beltario.funapp.models.TicketModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/*
Adapter displaying the group member list in the recyclerview and passing clicks on a member
to the click listener.
 */
class GroupConfirmedAdapter(
    val groupConfirmedList: ArrayList<TicketModel>,
    val clickListener: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as GroupConfirmedHolder

        // Empty names become "-" so index 0 exists for the initials; for example, a member with
        // both names empty shows "- -" and initials "--".
        var name = groupConfirmedList[position].firstName
        var lastName = groupConfirmedList[position].lastName

        if (name.isEmpty()) name = "-"
        if (lastName.isEmpty()) lastName = "-"

        h.avatarButton.text = "${name[0]}${lastName[0]}"
        val avatarColor = groupConfirmedList[position].avatarColor
        // The cast throws if avatarColor does not hold an Int.
        h.avatarButton.setBackgroundColor(avatarColor as Int)
        h.nameText.text = "$name $lastName"

        // A new listener is attached on every bind, so a recycled card refers to its current
        // position and holder.
        h.card.setOnClickListener(SelectionClickListener(this,position,h))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_group_confirmed_row, parent, false)

        return GroupConfirmedHolder(itemView)
    }

    override fun getItemCount(): Int {
        return groupConfirmedList.size
    }

    /*
    View holder for a group member row
     */
    class GroupConfirmedHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField val card: MaterialCardView =
            itemView.findViewById(R.id.recyclerMemberCheckHorizontalCard)
        val avatarButton: MaterialButton =
            itemView.findViewById(R.id.groupConfirmedCircleName)
        val nameText: TextView = itemView.findViewById(R.id.groupConfirmedFirstTextName)

    }
}
