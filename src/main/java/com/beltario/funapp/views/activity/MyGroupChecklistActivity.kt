/*
 * Shows a group's tickets as a swipeable checklist and sends the confirmed group to a service. The
 * `tickets` list is handed by reference to the adapter and edited in place by onSwiped,
 * addVisitor, loadTickets and the scan branch of onActivityResult, each followed by an adapter
 * notify. In onCreate, a non-null idContacto restores a saved member list through loadTickets;
 * otherwise a fetchDate request is started whose result goes through CallbackDispatcher.
 * Confirming takes the enabled tickets, renumbers them, reads the leader's idContacto from Realm
 * and posts the group while a non-cancelable dialog is shown.
 */
package com.beltario.funapp.views.activity

import app.ticketing.ChecklistAdapter
import app.ticketing.ItemTouchCallback
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import app.ticketing.AvatarPalette
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResponse
import app.api.DateService
import app.api.SetGroupHandler
import app.callbacks2.CallbackDispatcher
import com.bumptech.glide.Glide
import com.beltario.funapp.R
import com.beltario.funapp.models.TicketModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import cz.msebera.android.httpclient.entity.StringEntity
import io.realm.Realm
import io.realm.exceptions.RealmException
import app.listeners.ActivityTagClickListener
import app.listeners.ChecklistActionListener
import app.listeners.ChecklistBottomNavListener
import app.listeners.GroupLoadListener
import listeners.GroupResponseListener
import app.listeners.RemoveMemberDialogListener
import app.model.User
import org.json.JSONObject
import java.util.Date

class MyGroupChecklistActivity : AppCompatActivity(),
    ItemTouchCallback.SwipeListener {
    lateinit var bottomNavigationView: BottomNavigationView
    lateinit var recyclerViewChecklist: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var verifyGroupText: TextView
    lateinit var layoutMyGroupLoading: LinearLayout
    lateinit var layoutMyGroupNotAvailable: LinearLayout
    lateinit var layoutMyGroupAvailable: LinearLayout
    lateinit var myGroupNotAvailableImage: ImageView
    lateinit var myGroupNotAvailableButton: Button
    lateinit var addAnotherUserButton: TextView
    lateinit var confirmChecklistButton: MaterialButton
    /**
     * Created only in confirmGroup, so reading it before the first confirmation throws because it
     * is lateinit.
     */
    lateinit var confirmDialog: AlertDialog
    /**
     * Opened in onCreate and read by saveEnabledTickets to find the stored User.
     */
    lateinit var realm: Realm
    @JvmField var secondaryDialog: AlertDialog? = null
    var TAG: String? = "MyGroupChecklist"
    /**
     * The same instance is given to ChecklistAdapter, so loadTickets clears it instead of
     * replacing it; a new list would leave the adapter showing the old one.
     */
    @JvmField var tickets = ArrayList<TicketModel>()
    lateinit var viewAdapter: RecyclerView.Adapter<*>
    @JvmField var memberList: String? = null
    @JvmField var idContacto: String? = null
    @JvmField var groupId: String? = null
    /**
     * Set while a confirmed member's removal dialog is open; until it is cleared, further swipes
     * only redraw the list.
     */
    @JvmField var swipeInProgress = false
    /**
     * Incremented before each use, so the first visitor gets id 901, the next 902.
     */
    private var nextTicketId = 900
    private var groupClient = DateService()
    private var groupRequest = ApiResponse(0)
    /**
     * Reused for every fetchDate call; its listener is reassigned before each call.
     */
    private var verifyRequest = ApiResponse(0)
    @JvmField var verifyClient = DateService()
    @JvmField var loadRequest = ApiResponse(0)
    /**
     * Matched in onActivityResult; RESULT_OK and RESULT_CANCELED are handled differently.
     */
    private var REQUEST_CODE_VIRTUAL_QUEUE = 951
    @JvmField var launchIntent: Intent? = null
    lateinit var viewManager: RecyclerView.LayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_checklist)

        realm = Realm.getDefaultInstance()

        layoutMyGroupLoading = findViewById(R.id.layout_my_group_loading)
        layoutMyGroupNotAvailable = findViewById(R.id.layout_my_group_not_available)
        layoutMyGroupAvailable = findViewById(R.id.layout_my_group_available)
        myGroupNotAvailableImage = findViewById(R.id.my_group_not_available_image)
        myGroupNotAvailableButton = findViewById(R.id.my_group_not_available_button)
        addAnotherUserButton = findViewById(R.id.textViewAddAnotherUser)
        confirmChecklistButton = findViewById(R.id.btnConfirmGroup)

        viewManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Built on the `tickets` field itself, so later edits show after a notify call.
        viewAdapter = ChecklistAdapter(this, tickets)
        progressBar = findViewById(R.id.myGroupChecklistProgressBar)
        verifyGroupText = findViewById(R.id.myGroupChecklistVerifyGroup)
        bottomNavigationView = findViewById(R.id.checklistBottomNavigation)

        Glide.with(this).load(R.drawable.ic_happiness).centerCrop().into(myGroupNotAvailableImage)

        recyclerViewChecklist = findViewById<RecyclerView>(R.id.recyclerViewGroupChecklist).apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }

        // Drag flags are 0, so rows can only be swiped left or right, and each swipe arrives in
        // onSwiped.
        var itemTouchCallback = ItemTouchCallback(
            0,
            ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT, this)

        val itemTouchHelper = ItemTouchHelper(itemTouchCallback)
        itemTouchHelper.attachToRecyclerView(recyclerViewChecklist)

        // The integer passed to each listener selects which action it performs for this activity.
        bottomNavigationView.setOnNavigationItemSelectedListener(ChecklistBottomNavListener(this, 0))
        myGroupNotAvailableButton.setOnClickListener(ChecklistActionListener(this, 0))
        addAnotherUserButton.setOnClickListener(ChecklistActionListener(this, 1))
        confirmChecklistButton.setOnClickListener(ChecklistActionListener(this, 2))

        // Verify if we have group checklist saved
        if (idContacto != null) {
            // memberList is the JSON array that loadTickets parses.
            loadTickets(memberList)
        } else {
            // The dispatcher gets the request and this activity, so it can call back methods such
            // as hideAll or showNotAvailable.
            verifyRequest.listener = CallbackDispatcher(verifyRequest, this)
            verifyClient.fetchDate(applicationContext, verifyRequest)
        }
    }

    override fun onResume() {
        super.onResume()
        viewManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Redraws every row from `tickets` when the activity comes back to the foreground, for
        // example after another screen returns.
        findViewById<RecyclerView>(R.id.recyclerViewGroupChecklist).adapter!!.notifyDataSetChanged()
    }

    fun showNotAvailable() {
        layoutMyGroupLoading.visibility = View.GONE
        layoutMyGroupNotAvailable.visibility = View.VISIBLE
        // Leaves only the not-available layout visible; its button uses ChecklistActionListener
        // kind 0.
        layoutMyGroupAvailable.visibility = View.GONE
    }

    /**
     * Hides the loading views when the group can't be verified (CallbackDispatcher kind 6).
     */
    fun hideAll() {
        layoutMyGroupLoading.visibility = View.GONE
        progressBar.visibility = View.GONE
        verifyGroupText.visibility = View.GONE
    }

    /**
     * Used once data is in `tickets`; it also re-enables the add and confirm buttons that the
     * cancel path of onActivityResult disables.
     */
    private fun showChecklist() {
        progressBar.visibility = View.GONE
        verifyGroupText.visibility = View.GONE
        recyclerViewChecklist.visibility = View.VISIBLE
        addAnotherUserButton.isEnabled = true
        confirmChecklistButton.isEnabled = true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        // While a removal dialog is pending, any other swipe skips to the else branch at the end,
        // which redraws the list so the swiped row reappears.
        if (!swipeInProgress) {
            // Rows whose isVisitor is not false go to the else branch and are removed at once,
            // without a dialog.
            if (tickets[viewHolder.adapterPosition].isVisitor == false) {
                swipeInProgress = true
                if (viewHolder is ChecklistAdapter.ChecklistHolder) {
                    // Ticket and index are captured before removal, because both dialog listeners
                    // need them after the row has left the list.
                    val removedTicket = tickets[viewHolder.adapterPosition]
                    val deletedPosition = viewHolder.adapterPosition

                    tickets.removeAt(viewHolder.adapterPosition)
                    viewAdapter.notifyItemRemoved(viewHolder.adapterPosition)

                    // Only confirmed members get the dialog, with listener kind 0 on confirm and 1
                    // on cancel. An unconfirmed member is removed without asking, so the flag is
                    // cleared here.
                    if (removedTicket.isVisitor == false && removedTicket.isConfirmed == true) {
                        val dialogBuilder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
                            .setTitle(resources.getString(R.string.are_you_sure_to_delete_this_member))
                            .setMessage(resources.getString(R.string.if_you_delete_this_member_disclaimer))
                            .setPositiveButton(
                                R.string.button_confirm,
                                RemoveMemberDialogListener(this, deletedPosition, removedTicket, 0))
                            .setNegativeButton(
                                R.string.button_cancel,
                                RemoveMemberDialogListener(this, deletedPosition, removedTicket, 1))
                            .setCancelable(false)

                            dialogBuilder.show()
                    } else swipeInProgress = false // no dialog or request will reset it
                }
            } else {
                tickets.removeAt(viewHolder.adapterPosition)
                viewAdapter.notifyItemRemoved(viewHolder.adapterPosition)
            }
        } else {
            viewAdapter.notifyDataSetChanged()
        }
    }

    /********************************************
     * Handlers methods
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        if (requestCode == REQUEST_CODE_VIRTUAL_QUEUE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // Stores the choice in the app's private preferences under the package name,
                    // then closes this screen.
                    applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("isVirtualQueueSelected", true)
                        .apply()
                    finish()
                }
                Activity.RESULT_CANCELED -> {
                    // Show progress bar
                    recyclerViewChecklist.visibility = View.INVISIBLE
                    progressBar.visibility = View.VISIBLE
                    verifyGroupText.visibility = View.VISIBLE
                    verifyGroupText.text = resources.getText(R.string.verifying_group)
                    addAnotherUserButton.isEnabled = false
                    confirmChecklistButton.isEnabled = false

                    verifyRequest.listener = CallbackDispatcher(verifyRequest, this)
                    verifyClient.fetchDate(applicationContext, verifyRequest)
                }
            }
        } else if (requestCode == 0) {
            // TICKET VALIDATION PROCESS

            if (resultCode == Activity.RESULT_OK) {
                // The row id that was scanned for, with 0 as the default when the extra is
                // missing; `result` holds the server's JSON text.
                val scannedRowId = data!!.getIntExtra("ticketId", 0)
                val result = data.getStringExtra("result") as String

                try {
                    val jsonObject = JSONObject(result)

                    // Rows are checked in list order: a row holding the scanned ticketId before
                    // the target row stops with the duplicate message. Once the row with id
                    // scannedRowId is filled, the loop breaks, so rows after it are not checked.
                    // Example: rows [id 1 with ticketId "X", id 2] and a scan for row 2 returning
                    // "X" gives the message.
                    for (ticket in tickets) {
                        if (ticket.ticketId != jsonObject.getString("ticketId")) {
                            if (ticket.id == scannedRowId) {
                                val ownerName = jsonObject.getJSONObject("ticketOwner").getString("firstName")
                                val ownerLastName = jsonObject.getJSONObject("ticketOwner").getString("lastName")

                                ticket.enabled = true
                                // Empty owner names are stored as "-", as loadTickets also does.
                                ticket.firstName = if (ownerName.isEmpty()) "-" else ownerName
                                ticket.lastName = if (ownerLastName.isEmpty()) "-" else ownerLastName
                                ticket.ticketId = jsonObject.getString("ticketId")
                                ticket.validated = jsonObject.getBoolean("validated")
                                // The colour index is the matched row's position in the list.
                                ticket.avatarColor = AvatarPalette(this, 7).colorAt(tickets.indexOf(ticket))
                                ticket.isVisitor = false
                                // The whole list is redrawn, because the row's name, validation
                                // state and colour all change.
                                findViewById<RecyclerView>(R.id.recyclerViewGroupChecklist).adapter!!.notifyDataSetChanged()
                                break
                            }
                        } else {
                            showSnackbar("Ticket ya se encuentra ingresado")
                            return
                        }
                    }
                } catch (t: Throwable) {
                    Log.e("\uD83D\uDC80", "Could not parse malformed JSON: $result")
                    showSnackbar("\uD83E\uDD2F WOW. Recibimos una respuesta inesperada desde el servidor. Int\u00e9ntalo m\u00e1s tarde")
                }
            }
        }
    }

    /********************************************
     * More actions to checklist
     */
    fun addVisitor() {
        // Visitors are added at the end of the list with an empty ticketId; their enabled value is
        // left at the model's default.
        nextTicketId++
        val ticket = TicketModel()
        ticket.id = nextTicketId
        ticket.firstName = "Visita"
        ticket.lastName = ""
        ticket.ticketId = ""
        ticket.validated = false

        tickets.add(ticket)
        findViewById<RecyclerView>(R.id.recyclerViewGroupChecklist).adapter!!.notifyDataSetChanged()

        // Also shows the list and enables the buttons if the checklist was still hidden.
        showChecklist()
    }

    fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(findViewById<View>(R.id.snackbarGroupChecklist), message, Snackbar.LENGTH_LONG)
        snackbar.setTextColor(Color.WHITE)
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.setAction(getString(R.string.button_ok), ActivityTagClickListener.CHECKLIST_TAG)
        // The cast assumes the snackbar view's parent uses margin layout params.
        val params = snackbar.view.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(10, 12, 10, 16)
        (snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView).textSize = 12f
        (snackbar.view.findViewById<View>(R.id.snackbar_action) as TextView).textSize = 12f
        snackbar.view.background = applicationContext.getDrawable(R.drawable.shape_rectangle_black)
        // The auto-size calls are only made on API 26 (O) and above; older devices keep the fixed
        // 12sp size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                snackbar.view.findViewById<View>(R.id.snackbar_action) as TextView,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            )
        }
        snackbar.view.elevation = 6F
        snackbar.show()
    }

    /********************************************
     * Data methods
     */
    fun saveEnabledTickets(ticketList: ArrayList<TicketModel>) {
        // Builds each enabled ticket as JSON twice: as a string for the response listener and as
        // an object for the request body.
        try {
            val tickets = ArrayList<String>()
            val members = ArrayList<JSONObject>()
            // Ids are renumbered over enabled rows only. Example: if only rows 0 and 2 are
            // enabled, they are sent as ids 1 and 2.
            var memberId = 1
            for (i in ticketList.indices) {
                // Save only enabled tickets
                if (ticketList[i].enabled) {
                    val jsonObject = JSONObject()
                    jsonObject.put("id", memberId++)
                    jsonObject.put("firstName", ticketList[i].firstName)
                    jsonObject.put("lastName", ticketList[i].lastName)
                    jsonObject.put("ticketId", ticketList[i].ticketId)
                    jsonObject.put("validated", ticketList[i].validated)

                    tickets.add(jsonObject.toString())
                    members.add(jsonObject)
                }
            }

            // With no enabled tickets, nothing is sent and the user sees the no-validated-tickets
            // message.
            if (tickets.size > 0) {
                val users = realm.where(User::class.java).findAll()
                // The first User stored in Realm is taken as the group leader.
                val leaderUid = users[0]!!.idContacto

                // Save group to service
                confirmGroup(leaderUid, groupId, tickets, members)

            } else {
                val message = resources.getString(R.string.there_are_no_validated_tickets)
                showSnackbar(message)
            }
        } catch (e: KotlinNullPointerException) {
            Log.e("\u2757", "Error detected: $e")
        } catch (e: RealmException) {
            Log.e("\u2757", "We can't get the contact id user: $e")
        }
    }

    fun checkAvailableGames(firestore: FirebaseFirestore, date: Date) {
        try {
            // Listens on the whole collection; GroupLoadListener receives the activity, the
            // Firestore instance and the date for each snapshot.
            firestore.collection("virtualQueueGames")
                .addSnapshotListener(GroupLoadListener(this, firestore, date))
        } catch (e: IndexOutOfBoundsException) {
            // Only an IndexOutOfBoundsException thrown while registering is caught here, and it
            // switches to the not-available layout.
            Log.e(TAG, "We can't verify available games to reserve. Try Later: $e")
            showNotAvailable()
        }
    }

    fun loadTickets(json: String?) {

        try {
            // Clearing first means a reload replaces the list instead of adding to it.
            tickets.clear()
            // Every "=," in the text becomes "=-," before parsing. Example: "name=,x" becomes
            // "name=-,x".
            val savedTickets = Gson().fromJson(
                json?.replace("=,", "=-,"),
                Array<TicketModel>::class.java
            )

            for (i in savedTickets.indices) {
                val ticket = TicketModel()
                ticket.id = savedTickets[i].id
                // Empty names and ticketIds become "-", matching the scan path.
                ticket.firstName = if (savedTickets[i].firstName.isEmpty()) "-" else savedTickets[i].firstName
                ticket.lastName = if (savedTickets[i].lastName.isEmpty()) "-" else savedTickets[i].lastName
                ticket.ticketId = if (savedTickets[i].ticketId.isEmpty()) "-" else savedTickets[i].ticketId
                ticket.validated = savedTickets[i].validated
                // Colour follows the index in the saved array, so row 0 gets the first palette
                // colour, row 1 the second.
                ticket.avatarColor = AvatarPalette(
                    this,
                    7
                ).colorAt(i)
                ticket.enabled = true
                ticket.isVisitor = false
                // Every restored ticket is enabled and confirmed, so all of them are sent on
                // confirm, and swiping any of them opens the removal dialog.
                ticket.isConfirmed = true

                tickets.add(ticket)
                // The adapter is notified after each added ticket, not once at the end.
                findViewById<RecyclerView>(R.id.recyclerViewGroupChecklist).adapter!!.notifyDataSetChanged()
            }

            // Show checklist after all data is already loaded to the structure and the recyclerview
            showChecklist()
        } catch (e: KotlinNullPointerException) {
            Log.e("Err", "We catch a Null Exception, please try again later")
        } catch (e: RuntimeException) {
            progressBar.visibility = View.GONE
            verifyGroupText.visibility = View.GONE
            Log.e("Err", "We catch a Runtime Error, please try again later: $e")
            showSnackbar("No podemos cargar sus tickets. Contacte con soporte")
        }
    }

    fun confirmGroup(
        uid: String,
        groupUid: String?,
        tickets: ArrayList<String>,
        members: ArrayList<JSONObject>
    ) {
        // Wait dialog
        val builder = AlertDialog.Builder(this)
            .setView(R.layout.layout_confirmed_group_dialog)
            .setCancelable(false)
        confirmDialog = builder.create()
        confirmDialog.show()

        // Listener
        groupRequest.listener = GroupResponseListener(groupRequest, this, tickets)

        // Request
        Log.i("Service", "Saving group...")
        val data = JSONObject()
        data.put("groupLeaderUid", uid)
        // JSONObject.wrap turns the member list into a JSON array inside the body.
        data.put("memberList", JSONObject.wrap(members))

        // The uid is sent only when a group id is already known; without it the body holds only
        // the leader and the members.
        if (groupUid != null) {
            data.put("uid", groupUid)
        }

        // The body is encoded as UTF-8, and the content type says so, so accented names reach the
        // service unchanged.
        val entity = StringEntity(data.toString(), "UTF-8")
        entity.setContentType("application/json; charset=UTF-8")

        // Sent with the shared DateService client; the handler gets groupClient, groupRequest and
        // the same path string.
        DateService.dateClient.post(
            applicationContext,
            entity,
            "virtualLine/setGroup/",
            SetGroupHandler(groupClient, groupRequest, "virtualLine/setGroup/")
        )
    }

    companion object {
        const val ZERO_VALUE = 0
    }

}
