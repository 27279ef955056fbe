/*
 * Shows the members of a confirmed group as cards in a two-column grid. onCreate reads the
 * "membersList" string extra, parses each entry as a JSON object into a TicketModel and appends it
 * to tickets, the same list ConfirmedMembersAdapter was given, notifying the adapter after each
 * add. The bottom navigation is handled by MultiCallback and the two buttons by
 * ConfirmClickListener, which tells them apart by number.
 */
package com.beltario.funapp.views.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import app.ticketing.AvatarPalette
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MultiCallback
import app.listeners.ConfirmClickListener
import app.ticketing.ConfirmedMembersAdapter
import base.BaseActivity
import com.beltario.funapp.R
import com.beltario.funapp.models.TicketModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import org.json.JSONObject

class MyGroupConfirmedActivity() : BaseActivity() {
    lateinit var goToVirtualQueueButton: MaterialButton
    lateinit var goToGroupButton: MaterialButton

    var tickets: ArrayList<TicketModel> = arrayListOf()

    lateinit var viewAdapter: RecyclerView.Adapter<*>
    lateinit var viewManager: RecyclerView.LayoutManager

    lateinit var internalMembers: ArrayList<String>

    lateinit var bottomNavigationView: BottomNavigationView

    lateinit var preferences: SharedPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_checklist_confirm)

        preferences = applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
        goToVirtualQueueButton = findViewById(R.id.btnGoToVirtualQueue)
        goToGroupButton = findViewById(R.id.btnGoToGroup)
        bottomNavigationView = findViewById(R.id.checklistBottomNavigation)
        // A missing extra makes this cast throw before the try below, so onCreate fails; each
        // entry must be a JSON object string.
        internalMembers = intent.getStringArrayListExtra("membersList") as ArrayList<String>
        // The adapter holds the tickets list itself, so the additions in the loop below appear
        // once the adapter is notified.
        viewAdapter = ConfirmedMembersAdapter(tickets)
        viewManager = GridLayoutManager(this, 2)

        (findViewById<RecyclerView>(R.id.recyclerViewGroupConfirmed)).apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }
        val bottomNavigationListener = MultiCallback(this)
        bottomNavigationView.setOnNavigationItemSelectedListener(bottomNavigationListener)
        // The number tells the shared listener which button was pressed
        goToGroupButton.setOnClickListener(ConfirmClickListener(this, 0))
        goToVirtualQueueButton.setOnClickListener(ConfirmClickListener(this, 1))

        try {
            // Each entry needs an int "id" and strings "firstName", "lastName" and "ticketId"; a
            // bad entry throws a JSONException, which the generic catch takes, ending the loop
            // there. With three entries and a broken second one, only the first member is shown.
            for (i in 0 until internalMembers.size) {
                val member = JSONObject(internalMembers[i])

                val ticket = TicketModel()
                ticket.setEnabled(true)

                ticket.setId(member.getInt("id"))
                ticket.setFirstName(member.getString("firstName"))
                ticket.setLastName(member.getString("lastName"))
                ticket.setTicketId(member.getString("ticketId"))
                ticket.setValidated(true)
                // The avatar color is picked by the member's position i, so the same list order
                // gives each member the same color.
                ticket.setAvatarColor(AvatarPalette(this, 7).colorAt(i))
                ticket.setVisitor(false)
                tickets.add(ticket)
                (findViewById<RecyclerView>(R.id.recyclerViewGroupConfirmed)).adapter!!
                    .notifyDataSetChanged()
            }
        } catch (error: UninitializedPropertyAccessException) {
            Log.e("Err", "We catch a Null Exception, please try again later")
        } catch (error: Exception) {
            Log.e("Err", "We catch a Runtime Error, please try again later")
        }

    }

    override fun onResume() {
        super.onResume()
        // Only the field changes; the RecyclerView keeps the grid manager set in onCreate, and the
        // notify below redraws its items each time the screen resumes.
        viewManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        (findViewById<RecyclerView>(R.id.recyclerViewGroupConfirmed)).adapter!!.notifyDataSetChanged()
    }

    companion object {
        const val NO_VALUE = 0
    }
}
