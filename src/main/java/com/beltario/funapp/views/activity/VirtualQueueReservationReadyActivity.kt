/*
 * Confirmation screen for a virtual queue reservation, built from the launching intent's extras.
 * onCreate puts the time range in the title and the game name in the subtitle, and loads the
 * game's image with Picasso. It also attaches a horizontal list whose adapter shares the tickets
 * list. loadTicketsFromJson then parses each member's JSON string into a TicketModel, marks it
 * validated, gives it a palette color and refreshes the list. Pressing back sets RESULT_OK for the
 * caller.
 */
package com.beltario.funapp.views.activity

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ticketing.AvatarPalette
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ticketing.ConfirmedMembersAdapter
import base.BaseActivity
import app.callbacks.MultiCallback
import app.dialog.ErrorLogger
import com.beltario.funapp.R
import com.beltario.funapp.models.TicketModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.ArrayList
import org.json.JSONObject

class VirtualQueueReservationReadyActivity : BaseActivity() {
    /**
     * Defaults to 1 when the intent has no gameId extra; the value selects the image path.
     */
    private var gameId: Int = 0
    private var gameName: String? = "..."
    private var rangeHour: String? = "..."
    private var membersList: ArrayList<String> = ArrayList()
    private lateinit var mImageGame: ImageView
    private val tickets: ArrayList<TicketModel> = ArrayList()
    private lateinit var mTitleGame: TextView
    private lateinit var mSubtitle: TextView
    private lateinit var mBottomNavigationView : BottomNavigationView
    private lateinit var mViewManager: RecyclerView.LayoutManager
    private lateinit var mViewAdapter: RecyclerView.Adapter<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virtual_queue_reservation_ready)
        try {
            val toolbar = findViewById(R.id.toolbarVirtualQueueReservationConfirmed) as Toolbar
            mImageGame = findViewById(R.id.virtualQueueReservationConfirmedImageView)
            mTitleGame = findViewById(R.id.virtualQueueReservationConfirmedTitle)
            mSubtitle = findViewById(R.id.virtualQueueReservationConfirmedSubtitle)
            mBottomNavigationView = findViewById(R.id.virtualQueueReservationConfirmedBottomNavigation)

            gameId = intent.getIntExtra("gameId", 1)
            gameName = this.intent.getStringExtra("gameName")
            rangeHour = this.intent.getStringExtra("rangeHour")
            // The cast requires the membersList extra to be present; each entry is a JSON object
            // string read by loadTicketsFromJson.
            membersList = this.intent.getStringArrayListExtra("membersList") as ArrayList<String>

            // With rangeHour 14:00 the title ends in " - 14:00 hrs"; a missing extra prints null.
            mTitleGame.text = this.resources.getText(R.string.reservation_completed).toString()+" - "+rangeHour+" hrs"
            mSubtitle.text = this.resources.getText(R.string.see_you_im).toString()+" "+gameName


            //Seteando listener al BottomBar
            val multiCallback = MultiCallback(this)
            mBottomNavigationView.setOnNavigationItemSelectedListener(multiCallback)

            // For gameId 5 the path ends in /games/5/1.jpg.
            val url = "https://cdn.example/games/"+gameId+"/1.jpg"
            val load = com.squareup.picasso.Picasso.get().load(url)
            // The same local placeholder is shown while the image loads and if the download fails.
            load.placeholder(R.raw.placeholder_poi)
            load.error(R.raw.placeholder_poi)
            load.priority(com.squareup.picasso.Picasso.Priority.NORMAL)
            // fit waits until the ImageView is measured and scales the image to its size;
            // centerCrop fills the view and trims the overflow.
            load.fit()
            load.centerCrop()
            // Load errors reach ImageLoadCallback, which only logs them.
            load.into(mImageGame, ImageLoadCallback())
            //Adapter de TicketList
            mViewAdapter = ConfirmedMembersAdapter(this.tickets)
            mViewManager = LinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false)

            val recyclerVirtualQueueAssistants = (findViewById(R.id.virtualQueueReservationConfirmedRecyclerView) as RecyclerView)

            recyclerVirtualQueueAssistants.setHasFixedSize(true)
            recyclerVirtualQueueAssistants.layoutManager = mViewManager
            recyclerVirtualQueueAssistants.adapter = mViewAdapter
            // Must follow attaching the adapter, since the loader calls notifyDataSetChanged
            // through the RecyclerView's adapter.
            this.loadTicketsFromJson(this.membersList)
        } catch(e: UninitializedPropertyAccessException){
            ErrorLogger.log("Error on onCreateView: " , e, "Error")
        }
    }

    fun loadTicketsFromJson(jsonToLoad: ArrayList<String>) {
        var extendedMessageError = "We catch a Runtime Error, please try again later"
        try {
            // An empty list gives the range 0..-1, so no tickets are added and the method returns
            // without logging.
            for (i in 0..(jsonToLoad.size - 1)) {
                val ticketObj = JSONObject(jsonToLoad[i])
                var ticketModel = TicketModel()
                ticketModel.setId(ticketObj.getInt("id"))
                ticketModel.setFirstName(ticketObj.getString("firstName"))
                ticketModel.setLastName(ticketObj.getString("lastName"))
                ticketModel.setTicketId(ticketObj.getString("ticketId"))
                // Every ticket shown here is marked validated, whatever the JSON holds.
                ticketModel.setValidated(true)
                val colors = AvatarPalette(this, 7)
                // The color is picked by the ticket's position in the list.
                ticketModel.setAvatarColor(colors.colorAt(i))
                tickets.add(ticketModel)
                (findViewById(R.id.virtualQueueReservationConfirmedRecyclerView) as RecyclerView)
                    .adapter!!.notifyDataSetChanged()
            }
            // Returning here means the error log below runs only in the caught cases.
            return
        } catch(e: UninitializedPropertyAccessException){
            extendedMessageError = "We catch a Null Exception, please try again later"
        } catch(e: RuntimeException){
            // ignore
        }
        Log.e("Err", extendedMessageError)
    }

    override fun onResume() {
        super.onResume()
        mViewManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        //Adapter de TicketList
        (findViewById(R.id.virtualQueueReservationConfirmedRecyclerView) as RecyclerView)
            .adapter!!.notifyDataSetChanged()
    }
    override fun onBackPressed() {
        // RESULT_OK is set before finishing so the caller receives it.
        setResult(RESULT_OK)
        finish()
    }
}
