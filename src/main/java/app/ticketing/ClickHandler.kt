/*
 * Handles clicks from checklist rows, reservations, virtual-queue lists, the scanner's bottom
 * sheet and the map filter dialog through one View.OnClickListener. Each constructor stores an
 * action code from 0 to 7 plus only the values that action needs, and leaves every other field
 * null. onClick switches on that code and unwraps just those fields with !!, so each action relies
 * on its own constructor having run. An action either starts another activity with extras, calls
 * back a listener, opens the map fragment, validates a typed ticket or redraws the map's markers
 * from a Realm query.
 */
package app.ticketing

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import app.home.MapFragment
import app.model.GameModel
import com.beltario.funapp.MainActivity
import com.beltario.funapp.R
import com.beltario.funapp.models.TicketModel
import com.beltario.funapp.models.VirtualQueueHourBlocks
import com.beltario.funapp.models.VirtualReservationModel
import com.beltario.funapp.views.activity.ReservationsActivity
import com.beltario.funapp.views.activity.ScanActivity
import com.beltario.funapp.views.activity.VirtualQueueTimesActivity
import com.beltario.funapp.views.activity.VirtualQueueUserConfirmationActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.realm.RealmQuery
import io.realm.Sort
import java.io.IOException
import java.io.StringWriter

/**
 * Click listener shared by several screens; action selects what a click does and
 * which of the captured values are set.
 */
class ClickHandler : View.OnClickListener {

    /**
     * Fixed by the constructor: 0 checklist scanner, 1 listener callback, 2 reservation details, 3
     * reservation on map, 4 game times, 5 hour confirmation, 6 typed ticket, 7 map filter; onClick
     * treats any value other than 0 to 6 as the map filter.
     */
    val action: Int
    val holder: ChecklistAdapter.ChecklistHolder?
    val listener: ((String) -> Unit)?
    val model: TicketModel?
    val virtualReservationModel: VirtualReservationModel?
    val lazyGson: Lazy<*>?
    val reservationView: View?
    val gameHolder: VirtualQueueGamesAdapter.VirtualQueueGameHolder?
    val game: GameModel?
    val timesHolder: VirtualQueueTimesAdapter.VirtualQueueViewHolder?
    val virtualQueueHourBlock: VirtualQueueHourBlocks?
    val activity: ScanActivity?
    val bottomSheetDialogEditText: EditText?
    val mapFragment: MapFragment?
    val bottomSheetDialog: Dialog?


    constructor(holder: ChecklistAdapter.ChecklistHolder, model: TicketModel) {
        // Checklist row mode; onClick opens ScanActivity for this ticket from the holder's
        // activity.
        this.action = 0
        this.holder = holder
        this.model = model
        this.listener = null
        this.virtualQueueHourBlock = null
        this.virtualReservationModel = null
        this.lazyGson = null
        this.reservationView = null
        this.gameHolder = null
        this.game = null
        this.timesHolder = null
        this.activity = null
        this.bottomSheetDialogEditText = null
        this.mapFragment = null
        this.bottomSheetDialog = null
    }

    /**
     * Callback mode; the listener receives the ticket's ticketId as a string.
     */
    constructor(listener: (String) -> Unit, model: TicketModel) {
        this.action = 1
        this.holder = null
        this.model = model
        this.listener = listener
        this.virtualQueueHourBlock = null
        this.virtualReservationModel = null
        this.lazyGson = null
        this.reservationView = null
        this.gameHolder = null
        this.game = null
        this.timesHolder = null
        this.activity = null
        this.bottomSheetDialogEditText = null
        this.mapFragment = null
        this.bottomSheetDialog = null
    }

    /**
     * Reservation detail mode; the Lazy is not resolved until the click.
     */
    constructor(reservation: VirtualReservationModel, lazyGson: Lazy<*>) {
        this.action = 2
        this.holder = null
        this.model = null
        this.listener = null
        this.virtualQueueHourBlock = null
        this.virtualReservationModel = reservation
        this.lazyGson = lazyGson
        this.reservationView = null
        this.gameHolder = null
        this.game = null
        this.timesHolder = null
        this.activity = null
        this.bottomSheetDialogEditText = null
        this.mapFragment = null
        this.bottomSheetDialog = null
    }

    /**
     * Reservation map mode; onClick casts itemView's context to MainActivity.
     */
    constructor(reservation: VirtualReservationModel, itemView: View) {
        this.action = 3
        this.holder = null
        this.model = null
        this.listener = null
        this.virtualQueueHourBlock = null
        this.virtualReservationModel = reservation
        this.lazyGson = null
        this.reservationView = itemView
        this.gameHolder = null
        this.game = null
        this.timesHolder = null
        this.activity = null
        this.bottomSheetDialogEditText = null
        this.mapFragment = null
        this.bottomSheetDialog = null
    }

    /**
     * Game mode; onClick opens the time list for this game using the holder's fragment and group
     * data.
     */
    constructor(gameHolder: VirtualQueueGamesAdapter.VirtualQueueGameHolder, game: GameModel) {
        this.action = 4
        this.holder = null
        this.model = null
        this.listener = null
        this.virtualQueueHourBlock = null
        this.virtualReservationModel = null
        this.lazyGson = null
        this.reservationView = null
        this.gameHolder = gameHolder
        this.game = game
        this.timesHolder = null
        this.activity = null
        this.bottomSheetDialogEditText = null
        this.mapFragment = null
        this.bottomSheetDialog = null
    }

    /**
     * Hour block mode; onClick opens confirmation for this block using the holder's activity and
     * group data.
     */
    constructor(holder: VirtualQueueTimesAdapter.VirtualQueueViewHolder, model: VirtualQueueHourBlocks) {
        this.action = 5
        this.holder = null
        this.model = null
        this.listener = null
        this.virtualQueueHourBlock = model
        this.virtualReservationModel = null
        this.lazyGson = null
        this.reservationView = null
        this.gameHolder = null
        this.game = null
        this.timesHolder = holder
        this.activity = null
        this.bottomSheetDialogEditText = null
        this.mapFragment = null
        this.bottomSheetDialog = null
    }

    /**
     * Manual ticket entry mode; onClick reads the EditText when the button is pressed, not when
     * the handler is built.
     */
    constructor(activity: ScanActivity, bottomSheetDialogEditText: EditText) {
        this.action = 6
        this.holder = null
        this.model = null
        this.listener = null
        this.virtualQueueHourBlock = null
        this.virtualReservationModel = null
        this.lazyGson = null
        this.reservationView = null
        this.gameHolder = null
        this.game = null
        this.timesHolder = null
        this.activity = activity
        this.bottomSheetDialogEditText = bottomSheetDialogEditText
        this.mapFragment = null
        this.bottomSheetDialog = null
    }

    /**
     * Map filter mode; onClick reads the dialog's radio groups and redraws the fragment's markers.
     */
    constructor(mapFragment: MapFragment, bottomSheetDialog: Dialog) {
        this.action = 7
        this.holder = null
        this.model = null
        this.listener = null
        this.virtualQueueHourBlock = null
        this.virtualReservationModel = null
        this.lazyGson = null
        this.reservationView = null
        this.gameHolder = null
        this.game = null
        this.timesHolder = null
        this.activity = null
        this.bottomSheetDialogEditText = null
        this.mapFragment = mapFragment
        this.bottomSheetDialog = bottomSheetDialog
    }

    override fun onClick(it: View) {
        when(this.action) {
            0 -> {
                val checklistHolder = this.holder!!
                // Started from the holder's activity, so the scanner's result comes back to it
                // with request code 0; the extra carries the model's id, not its ticketId.
                val intent = Intent(checklistHolder.mAppCompatActivity.applicationContext, ScanActivity::class.java)
                    .putExtra("ticketId", this.model!!.id)
                checklistHolder.mAppCompatActivity.startActivityForResult(intent, 0)
            }
            1 -> {
                this.listener!!(this.model!!.ticketId.toString())
            }
            2 -> {
                val reservation = this.virtualReservationModel!!
                val intent = Intent(it.context, ReservationsActivity::class.java)
                    .putExtra("gameId", reservation.gameId)
                // The Lazy is resolved here and cast to Gson, so a Lazy of another type throws
                // ClassCastException at click time.
                val gson = this.lazyGson!!.value as com.google.gson.Gson
                val memberList = reservation.memberList
                // JSON of the member list; a missing list is written as JSON null
                val memberListJson: String
                if (memberList == null) {
                    val writer = StringWriter()
                    try {
                        gson.toJson(com.google.gson.JsonNull.INSTANCE, gson.newJsonWriter(writer))
                    } catch (e: IOException) {
                        // IOException is a checked exception in Java; rethrowing it as Gson's
                        // unchecked JsonIOException lets it leave onClick without being declared.
                        throw com.google.gson.JsonIOException(e)
                    }
                    memberListJson = writer.toString()
                } else {
                    val writer = StringWriter()
                    try {
                        // The list's runtime class is given as the type to serialise.
                        gson.toJson(memberList, memberList.javaClass, gson.newJsonWriter(writer))
                    } catch (e: IOException) {
                        throw com.google.gson.JsonIOException(e)
                    }
                    memberListJson = writer.toString()
                }
                val reservationIntent = intent.putExtra("memberList", memberListJson)
                // Started from the clicked view's context with no request code, so no result comes
                // back.
                it.context.startActivity(reservationIntent)
            }
            3 -> {
                val reservation = this.virtualReservationModel!!
                val itemView = this.reservationView!!
                // The preferences file is named after the package; apply stores the values in
                // memory at once and writes them to disk asynchronously.
                val editor = it.context
                    .getSharedPreferences(it.context.applicationContext.packageName, Context.MODE_PRIVATE).edit()
                    .putBoolean("isSearching", true).putInt("typePOI", 1) // the keys MapFragment reads
                // gameId!! throws if the reservation has no game id; the game id is stored as the
                // point of interest to find.
                editor.putInt("idPOI", reservation.gameId!!).apply()

                // show the map, reusing the map fragment when it already exists
                val fragmentManager = (it.context as FragmentActivity).supportFragmentManager
                // The manager and the transaction both come from the clicked view's context, which
                // must be a FragmentActivity.
                val transaction = (it.context as FragmentActivity).supportFragmentManager.beginTransaction()
                val existingMapFragment = fragmentManager.findFragmentByTag("MAPA")
                val newMapFragment = MapFragment()
                // An existing fragment tagged MAPA is placed in main_fragment again without a new
                // tag; otherwise the new instance is added under MAPA so later clicks find it.
                if (existingMapFragment != null) {
                    transaction.replace(R.id.main_fragment, existingMapFragment, null)
                } else {
                    transaction.replace(R.id.main_fragment, newMapFragment, "MAPA")
                }
                // Back navigation leaves the map and returns to the previous fragment.
                transaction.addToBackStack("MAPA")
                (itemView.context as MainActivity).findViewById<BottomNavigationView>(R.id.navigation)
                    .selectedItemId = R.id.navigation_map_park
                // The bottom navigation selection is set before commit, and commit schedules the
                // transaction to run later on the main thread.
                transaction.commit()
            }
            4 -> {
                val queueGameHolder = this.gameHolder!!
                // Started from the holder's fragment, so the result returns to that fragment under
                // mRequestCode; group uid, member list and leader uid are passed on as they are.
                val intent = Intent(queueGameHolder.fragment.context, VirtualQueueTimesActivity::class.java)
                    .putExtra("gameID", this.game!!.gameId)
                    .putExtra("groupUid", queueGameHolder.mGroupUid)
                    .putExtra("memberList", queueGameHolder.mMemberList)
                    .putExtra("groupLeaderUid", queueGameHolder.mGroupLeaderUid)
                queueGameHolder.fragment.startActivityForResult(intent, queueGameHolder.mRequestCode)
            }
            5 -> {
                val timesHolder = this.timesHolder!!
                val hourBlock = this.virtualQueueHourBlock!!
                // initialHour is sent under the key rangeHour; the result returns to the holder's
                // activity under its requestCode.
                val intent = Intent(timesHolder.activity.applicationContext,
                    VirtualQueueUserConfirmationActivity::class.java)
                    .putExtra("gameId", timesHolder.gameId)
                    .putExtra("gameName", timesHolder.gameName)
                    .putExtra("hourUid", hourBlock.hourUid)
                    .putExtra("presentationHour", hourBlock.presentationHour)
                    .putExtra("rangeHour", hourBlock.initialHour)
                    .putExtra("memberList", timesHolder.memberList)
                    .putExtra("groupUid", timesHolder.groupUid)
                    .putExtra("groupLeaderUid", timesHolder.groupLeaderUid)
                timesHolder.activity.startActivityForResult(intent, timesHolder.requestCode)
            }
            6 -> {
                val scanActivity = this.activity!!
                val ticketInput = this.bottomSheetDialogEditText!!
                // The sheet is dismissed first, so validateTicket runs with the dialog already
                // closed; the entered text is passed untrimmed.
                scanActivity.bottomSheetDialog.dismiss()
                scanActivity.validateTicket(ticketInput.text.toString())
            }
            else -> {
                val map = this.mapFragment!!
                val dialog = this.bottomSheetDialog!!
                // Tab 1 filters attractions and tab 3 filters services; any other tab only hides
                // the dialog.
                val filterType = map.selectedTabIndex
                if (filterType != 1) {
                    if (filterType == 3) {
                        val serviceList = dialog.findViewById<View>(R.id.dialogFilterServiceList) as RadioGroup
                        // Maps the checked radio button to a service type id; when nothing is
                        // checked the id is -1 and falls to 0, meaning no service filter. For
                        // example, rtnService3 gives 1, so the query keeps rows with lpType 3 and
                        // serviceTypeId 1.
                        map.serviceTypeId = when (serviceList.checkedRadioButtonId) {
                            R.id.rtnService1 -> 7
                            R.id.rtnService2 -> 4
                            R.id.rtnService3 -> 1
                            R.id.rtnService4 -> 6
                            R.id.rtnService5 -> 8
                            R.id.rtnService6 -> 3
                            R.id.rtnService7 -> 5
                            R.id.rtnService8 -> 2
                            else -> 0
                        }
                        val color = "ORANGE"
                        // Realm query methods change the query in place, which is why their return
                        // values are not kept.
                        val query: RealmQuery<GameModel>
                        // With 0, every lpType 3 row is plotted, with no distinct and no sorting;
                        // otherwise rows are also filtered by service, reduced to one per name and
                        // sorted by name.
                        if (map.serviceTypeId == 0) {
                            query = map.realm.where(GameModel::class.java)
                            query.equalTo("lpType", 3)
                        } else {
                            query = map.realm.where(GameModel::class.java)
                            query.equalTo("lpType", 3)
                            query.and()
                            query.equalTo("serviceTypeId", map.serviceTypeId)
                            query.and()
                            query.distinct("name")
                            query.sort("name", Sort.ASCENDING)
                        }
                        // findAll runs the query synchronously on the map's Realm, and the results
                        // are plotted in orange.
                        map.plotLocationPoints(query.findAll(), color)
                    }
                } else {
                    val attractionList = dialog.findViewById<View>(R.id.dialogFilterAttractionList) as RadioGroup
                    // An unmatched button, including none checked, only logs a warning and keeps
                    // the previous gameHeightTypeFilter value.
                    when (attractionList.checkedRadioButtonId) {
                        R.id.rtnAttraccions0 -> map.gameHeightTypeFilter = "0"
                        R.id.rtnAttraccions1 -> map.gameHeightTypeFilter = "1"
                        R.id.rtnAttraccions2 -> map.gameHeightTypeFilter = "2"
                        R.id.rtnAttraccions3 -> map.gameHeightTypeFilter = "3"
                        R.id.rtnAttraccions4 -> map.gameHeightTypeFilter = "4"
                        R.id.rtnAttraccions5 -> map.gameHeightTypeFilter = "5"
                        R.id.rtnAttraccions6 -> map.gameHeightTypeFilter = "6"
                        R.id.rtnAttraccions7 -> map.gameHeightTypeFilter = "7"
                        else -> Log.w("Filter", "FILTROS FUERA DEL RANGO ESTABLECIDO")
                    }
                    val color = "RED"
                    val query: RealmQuery<GameModel>
                    // Filter "0" plots every lpType 1 row; any other value keeps rows whose
                    // gameHeightTypeIds text contains that digit, one per name, sorted by name.
                    if (map.gameHeightTypeFilter == "0") {
                        query = map.realm.where(GameModel::class.java)
                        query.equalTo("lpType", 1)
                    } else {
                        query = map.realm.where(GameModel::class.java)
                        query.equalTo("lpType", 1)
                        query.and()
                        query.contains("gameHeightTypeIds", map.gameHeightTypeFilter)
                        query.and()
                        query.distinct("name")
                        query.sort("name", Sort.ASCENDING)
                    }
                    map.plotLocationPoints(query.findAll(), color)
                }
                // hide keeps the dialog instance, so it can be shown again with its radio
                // selections unchanged.
                dialog.hide()
            }
        }
    }

}
