package app.ticketing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.VirtualQueueFragment
import app.model.GameModel
import com.beltario.funapp.R

/**
 * The games of the virtual-queue tab; tapping one opens its hour blocks (ClickHandler action 4)
 * for the fragment's confirmed group.
 */
class VirtualQueueGamesAdapter(
    val fragment: VirtualQueueFragment,
    val games: ArrayList<GameModel>
) : RecyclerView.Adapter<VirtualQueueGamesAdapter.VirtualQueueGameHolder>() {

    /**
     * The group is read from the fragment when a game is tapped: GroupLoadCallback fills it in
     * after the list is shown.
     */
    class VirtualQueueGameHolder(val fragment: VirtualQueueFragment, view: View) : RecyclerView.ViewHolder(view) {
        val mGroupUid: String get() = fragment.groupUid
        val mMemberList: String get() = fragment.groupMemberList
        val mGroupLeaderUid: String get() = fragment.groupLeaderUid
        val mRequestCode: Int get() = fragment.reservationRequestCode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VirtualQueueGameHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_virtual_queue_game, parent, false)
        return VirtualQueueGameHolder(fragment, view)
    }

    override fun onBindViewHolder(holder: VirtualQueueGameHolder, position: Int) {
        val game = games[position]
        holder.itemView.findViewById<TextView>(R.id.virtualQueueGameName).text = game.name
        holder.itemView.setOnClickListener(ClickHandler(holder, game))
    }

    override fun getItemCount(): Int = games.size
}
