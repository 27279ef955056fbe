package app.ticketing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltario.funapp.R
import com.beltario.funapp.models.VirtualReservationModel
import com.google.gson.Gson

/**
 * The pages of "my reservations" on the virtual-queue tab: the game, its hour range and the
 * members' avatars, with the members' QR codes (ClickHandler action 2) and the game on the map
 * (action 3). The placeholder page (reservationUid "9999999999") says no reservation was made.
 */
class ReservationAdapter(
    val fragmentView: View,
    val reservations: ArrayList<VirtualReservationModel>
) : RecyclerView.Adapter<ReservationAdapter.ReservationHolder>() {

    class ReservationHolder(view: View) : RecyclerView.ViewHolder(view)

    /** One Gson for the member lists handed to the QR screen. */
    private val gson = lazy { Gson() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_virtual_queue_reservation, parent, false)
        return ReservationHolder(view)
    }

    override fun onBindViewHolder(holder: ReservationHolder, position: Int) {
        val reservation = reservations[position]
        val view = holder.itemView
        val name = view.findViewById<TextView>(R.id.reservationGameName)
        val range = view.findViewById<TextView>(R.id.reservationRangeHour)
        val qrButton = view.findViewById<Button>(R.id.reservationQrButton)
        val mapButton = view.findViewById<Button>(R.id.reservationMapButton)
        val placeholder = reservation.reservationUid == "9999999999"
        name.text = if (placeholder) fragmentView.context.getString(R.string.no_reservation_was_made) else reservation.gameName
        range.text = if (placeholder) "" else reservation.rangeHour
        qrButton.visibility = if (placeholder) View.GONE else View.VISIBLE
        mapButton.visibility = if (placeholder) View.GONE else View.VISIBLE
        view.findViewById<RecyclerView>(R.id.reservationMembersRecyclerView).apply {
            layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            adapter = MiniAvatarAdapter(reservation.memberList ?: ArrayList())
        }
        qrButton.setOnClickListener(ClickHandler(reservation, gson))
        mapButton.setOnClickListener(ClickHandler(reservation, view))
    }

    override fun getItemCount(): Int = reservations.size
}
