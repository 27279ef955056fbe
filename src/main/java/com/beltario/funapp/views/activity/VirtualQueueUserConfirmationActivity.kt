/*
 * Shows a game's virtual-queue reservation screen for a group, lets the user pick members, and
 * posts the chosen ones as a group reservation. onCreate reads the game, hour block, group and
 * member data from the launching Intent, parses the member JSON into the shared tickets list that
 * the grid adapter displays, and wires the confirm button. Confirming turns the selected,
 * unreserved tickets into JSON, shows a blocking loading dialog and posts the request; the reply
 * reaches handleReservationResponse through the shared apiResponse listener, which either opens
 * the ready screen or explains why the server refused members. When the ready screen returns
 * RESULT_OK, this screen hands the reservation document id back to its own caller and finishes.
 */
package com.beltario.funapp.views.activity

import app.ticketing.GroupConfirmedAdapter
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.ticketing.AvatarPalette
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beltario.funapp.R
import com.beltario.funapp.models.TicketModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import cz.msebera.android.httpclient.entity.StringEntity
import io.realm.Realm
import io.realm.exceptions.RealmException
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject
import app.api.ApiResponse
import app.api.DateService
import app.api.SetGroupReservationsHandler
import app.listeners.ReservationDialogClickListener

/**
 * Vista que le permite al usuario hacer una reserva para un juego
 * de la cola virtual
 */
class VirtualQueueUserConfirmationActivity : AppCompatActivity() {
    /**
     * Request code for the ready screen; onActivityResult only reacts to results that carry this
     * same value.
     */
    private var requestCode = 951
    /**
     * Passed into each SetGroupReservationsHandler together with apiResponse.
     */
    private var reservationService = DateService()
    /**
     * Single response holder shared by every submission; sendReservation replaces its listener
     * before each post.
     */
    private var apiResponse = ApiResponse(0)
    private lateinit var toolbar: Toolbar
    private lateinit var gameImage: ImageView
    private lateinit var gameTitle: TextView
    private lateinit var subtitle: TextView
    private lateinit var presentationHourText: TextView
    private lateinit var confirmButton: MaterialButton
    /**
     * Tag used by handleReservationResponse for its own logs; the other methods log under fixed
     * literal tags.
     */
    private var logTag = "VirtualQueueUserConfirm"
    @JvmField var tickets = arrayListOf<TicketModel>()
    /**
     * Created and shown in sendReservation and dismissed by handleReservationResponse, so a reply
     * may only be handled after a send has initialised this lateinit field.
     */
    private lateinit var loadingDialog: AlertDialog
    private lateinit var realm: Realm
    /**
     * Rebuilt on each submission with the sent members as JSON strings; passed to the ready screen
     * on success and compared by size against the server's refusal arrays.
     */
    private val memberJsonList = arrayListOf<String>()
    /**
     * Same members as JSONObjects, in the same order as memberJsonList; these go into the request
     * body.
     */
    private val memberJsonObjects = arrayListOf<JSONObject>()
    /**
     * Taken from the gameId extra, or 1 when that extra is absent; used for the image path, the
     * request body and the ready screen.
     */
    private var gameId = 0
    /**
     * These string fields start as "..." but onCreate overwrites them with getStringExtra, so any
     * extra the launcher did not supply leaves its field null.
     */
    private var gameName: String? = "..."
    private var groupUid: String? = "..."
    private var hourBlockUid: String? = "..."
    private var rangeHour: String? = "..."
    private var presentationHour: String? = "..."
    private var memberList: String? = "..."
    private var groupLeaderUid: String? = "..."
    /**
     * Set from the server's data.groupReservationDocId just before the ready screen opens, and
     * returned to this screen's caller in onActivityResult.
     */
    private var groupReservationDocId = "..."
    private lateinit var viewAdapter: RecyclerView.Adapter<*>
    private lateinit var layoutManager: RecyclerView.LayoutManager

    /**
     * Binds the views, reads the Intent extras, builds the two-column member grid, loads the game
     * image and member tickets, and wires the confirm button. A NullPointerException or
     * RealmException at any step skips every later step and is only logged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virtual_queue_user_confirm)

        try {
            //INICIALIZAR VISTAS
            toolbar = findViewById(R.id.toolbarVirtualQueueUserConfirmation)
            gameImage = findViewById(R.id.virtualQueueUserConfirmationImageView)
            gameTitle = findViewById(R.id.virtualQueueUserConfirmationTitle)
            subtitle = findViewById(R.id.virtualQueueUserConfirmationSubtitle)
            presentationHourText = findViewById(R.id.virtualQueueUserConfirmationPresentation)
            confirmButton = findViewById(R.id.virtualQueueUserConfirmationButton)

            //OBTENERLOS DATOS ENVIADOS DESDE LA ACTIVIDAD QUE INICIO ESTA
            gameId = intent.getIntExtra("gameId", 1)
            // A missing extra reads as null here; the text templates below then print the word
            // "null" in its place.
            gameName = intent.getStringExtra("gameName")
            hourBlockUid = intent.getStringExtra("hourUid")
            rangeHour = intent.getStringExtra("rangeHour")
            presentationHour = intent.getStringExtra("presentationHour")
            groupUid = intent.getStringExtra("groupUid")
            // Expected to be a JSON array of members, which loadTickets parses.
            memberList = intent.getStringExtra("memberList")
            groupLeaderUid = intent.getStringExtra("groupLeaderUid")

            // The toolbar's back arrow follows the same path as the system back action, through
            // onSupportNavigateUp.
            toolbar.setNavigationOnClickListener { onSupportNavigateUp() }
            //ADAPTAR VISTA DE RECYCLER
            viewAdapter = GroupConfirmedAdapter(tickets) {
                // Called by the adapter when a member is toggled. The button is enabled while at
                // least one ticket has isSelected true; a null flag counts as not selected.
                try {
                    confirmButton.isEnabled = tickets.any { it.isSelected == true }
                } catch (e: KotlinNullPointerException) {
                    Log.e("❗", "Error detected: $e")
                } catch (e: RealmException){
                    Log.e("❗", "We can't get the contact id user: $e")
                }
            }

            //ADAPTAR GRID ITEM
            layoutManager = GridLayoutManager(this, 2)


            //ENLAZAR VISTAS CON ADAPTADORES
            findViewById<RecyclerView>(R.id.virtualQueueUserConfirmRecyclerView).apply {
                // Tells the RecyclerView that changes to its items do not change its own size, so
                // it can skip relayout of itself.
                setHasFixedSize(true)
                // Qualified with the activity so that the activity's layoutManager field is
                // assigned, not the RecyclerView's own property read inside apply.
                layoutManager = this@VirtualQueueUserConfirmationActivity.layoutManager
                adapter = viewAdapter
            }

            //OBTENER EL INSTANCIA DE REALM DATABASE
            Realm.init(applicationContext)
            // Realm.init on the line above has to run first so that getDefaultInstance can return
            // an instance.
            realm = Realm.getDefaultInstance()

            //PROPAGAR DATOS EN LA VISTA
            val imageLoader: RequestCreator =
                Picasso.get().load("https://media.parque.example/games/${gameId}/1.jpg")
            // The same local placeholder shows while the image loads and stays in place if the
            // download fails; the image path is built from gameId.
            imageLoader.placeholder(R.raw.placeholder_poi)
            imageLoader.error(R.raw.placeholder_poi)
            imageLoader.priority(Picasso.Priority.NORMAL)
            // fit() sizes the request to gameImage's measured bounds, which centerCrop needs in
            // order to crop the image to fill them.
            imageLoader.fit()
            imageLoader.centerCrop()
            // The callback only logs failures; a successful load needs no further action.
            imageLoader.into(gameImage, HideProgressListener())
            gameTitle.text = gameName
            // For example, rangeHour "10:00 - 11:00" shows the reservation label followed by
            // "10:00 - 11:00 horas".
            subtitle.text = "${resources.getText(R.string.game_reservation)} $rangeHour horas"
            presentationHourText.text = "Hora presentación en acceso: $presentationHour horas"

            //CARGAR LISTA DE MIEMBROS
            loadTickets(memberList)

            // The whole tickets list is passed; submitSelectedMembers does its own filtering.
            confirmButton.setOnClickListener{
                submitSelectedMembers(tickets)
            }

        } catch (e: NullPointerException) {
            // Catching here leaves later steps undone: for example, a failure before loadTickets
            // leaves the grid empty and the confirm button without a listener.
            Log.e("Error", "Error on onCreateView: $e")
        } catch (e: RealmException){
            Log.e("Error", "We can't read the data, try later: $e")
        }
    }

    /**
     * Delegates the toolbar arrow to the back dispatcher and returns true to mark the navigation
     * as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Keeps only tickets whose isSelected is true and whose withReservation is false (null fails
     * both tests), builds their JSON and sends them. When no ticket qualifies, nothing is sent and
     * no loading dialog appears.
     */
    fun submitSelectedMembers(listMembers: ArrayList<TicketModel>) {
        try {
            // Both lists are fields reused across presses, so they are emptied first; otherwise
            // members from an earlier submission would be sent again.
            memberJsonList.clear()
            memberJsonObjects.clear()
            // The ids count only the members that are kept: with tickets [selected, unselected,
            // selected], the two sent members get ids 0 and 1, not 0 and 2.
            var memberId = 0 //Counter for id
            for (index in 0 until listMembers.count()) {
                if (listMembers[index].isSelected == true) {

                    //Solo miembros no reservados
                    if (listMembers[index].withReservation == false) {

                        // Only these five fields are sent; the ticket's own id and avatarColor are
                        // not included.
                        val memberJson = JSONObject()
                        memberJson.put("id", memberId)
                        memberJson.put("firstName", listMembers[index].firstName)
                        memberJson.put("lastName", listMembers[index].lastName)
                        memberJson.put("ticketId", listMembers[index].ticketId)
                        memberJson.put("validated", listMembers[index].validated)

                        // Both lists receive the same member at the same position, which keeps
                        // them in step.
                        memberJsonList.add(memberJson.toString())
                        memberJsonObjects.add(memberJson)
                        ++memberId
                    }
                }
            }

            if (memberJsonList.size > 0) {
                sendReservation(memberJsonList, memberJsonObjects)
            }
        } catch (e: KotlinNullPointerException) {
            Log.e("❗", "Error detected: $e")
        } catch (e: RealmException){
            Log.e("❗", "We can't get the contact id user: $e")
        }
    }

    /**
     * Parses members as a JSON array of TicketModel with Gson and appends a fresh copy of each
     * entry to the shared tickets list, refreshing the grid after each append.
     */
    private fun loadTickets(members: String?) { //Cargar lista de miembros
        try {
            // Inserts a dash after any equals sign that is directly followed by a comma, so "a=,b"
            // becomes "a=-,b"; a null input stays null.
            val membersParse = members?.replace("=,", "=-,")
            // withIndex supplies each entry's position, which is used to pick its avatar colour.
            for ((index, ticket) in Gson().fromJson(membersParse, Array<TicketModel>::class.java).withIndex()) {
                val newTicket = TicketModel()
                newTicket.id = ticket.id
                newTicket.firstName = ticket.firstName
                newTicket.lastName = ticket.lastName
                newTicket.ticketId = ticket.ticketId
                newTicket.validated = ticket.validated
                // Every loaded ticket starts out as not reserved, so submitSelectedMembers treats
                // any selected ticket as sendable.
                newTicket.withReservation = false
                // The colour depends only on the entry's position in the parsed array.
                newTicket.avatarColor = AvatarPalette(this, 7).colorAt(index)
                tickets.add(newTicket)
                // The adapter is looked up through the RecyclerView on every append; the !! throws
                // if onCreate had not attached one.
                findViewById<RecyclerView>(R.id.virtualQueueUserConfirmRecyclerView).adapter!!.notifyDataSetChanged()
            }
        } catch (e: KotlinNullPointerException) {
            Log.e("Err","We catch a Null Exception, please try again later: $e")
        } catch (err: RuntimeException) {
            // Covers Gson parse errors and other runtime failures; tickets keeps whatever entries
            // were added before the failure.
            Log.e("Err","We catch a Runtime Error, please try again later: $err")
        }
    }

    /**
     * Shows a non-cancelable loading dialog, points apiResponse's listener at
     * handleReservationResponse with this membersList, then posts groupLeaderUid, memberList,
     * hourBlockUid, groupUid and gameId as UTF-8 JSON to virtualQueue/setGroupReservations.
     */
    private fun sendReservation(
        membersList: ArrayList<String>,
        memberJsonObjects: ArrayList<JSONObject>
    ) {

        try {
            // Non-cancelable so the user cannot dismiss the dialog while the request runs;
            // handleReservationResponse closes it.
            val builder = AlertDialog.Builder(this)
                .setView(R.layout.layout_loading_dialog)
                .setCancelable(false)
            View.inflate(builder.context, R.layout.layout_scan_loading_dialog, null)
            loadingDialog = builder.create()
            loadingDialog.show()
        } catch (e: KotlinNullPointerException) {
            Log.e("🔴", "Leaked Window detected")
        }

        // apiResponse is reused by every submission. Each send replaces the listener, so the reply
        // is handled with the latest membersList only.
        apiResponse.listener = ApiResponse.Listener { handleReservationResponse(apiResponse, this, membersList) }

        Log.i("Service", "Saving reserve...")
        val jsonParams = JSONObject()
        // Android's JSONObject.put removes the key when the value is null, so a missing Intent
        // extra leaves that key out of the body.
        jsonParams.put("groupLeaderUid", groupLeaderUid)
        // JSONObject.wrap turns the list of member objects into a JSON array nested in the body.
        jsonParams.put("memberList", JSONObject.wrap(memberJsonObjects))
        jsonParams.put("hourBlockUid", hourBlockUid)
        jsonParams.put("groupUid", groupUid)
        jsonParams.put("gameId", gameId)
        // The body is encoded as UTF-8, and the content type states the same charset.
        val entity = StringEntity(jsonParams.toString(), "UTF-8")
        entity.setContentType("application/json; charset=UTF-8")
        // The handler receives the same apiResponse whose listener was set above, along with the
        // endpoint path, which is also used for the request itself.
        DateService.dateClient.post(
            applicationContext,
            entity,
            "virtualQueue/setGroupReservations",
            SetGroupReservationsHandler(reservationService, apiResponse, "virtualQueue/setGroupReservations")
        )
    }

    /**
     * Starts the ready screen for a result, passing the game id, name, hour range and the member
     * JSON strings; onActivityResult matches the result through requestCode.
     */
    private fun openReadyActivity(
        membersList: ArrayList<String>,
        gameId: Int,
        gameTitle: String?,
        rangeHour: String?
    ) {
        val intent = Intent(this, VirtualQueueReservationReadyActivity::class.java).apply {
            putExtra("gameId", gameId)
            putExtra("gameName", gameTitle)
            putExtra("rangeHour", rangeHour)
            putStringArrayListExtra("membersList", membersList)
        }
        startActivityForResult(intent, requestCode)
    }

    /**
     * Only an OK result from the ready screen closes this screen as well, handing
     * groupReservationDocId back to the caller; any other result keeps this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            val intent = Intent() //Cerrar esta actividad por completo
            intent.putExtra("groupReservationDocId", groupReservationDocId)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Shows message for a long duration, anchored to snackbarVirtualQueueUserConfirm, with white
     * text, 12sp text and action, the shape_rectangle_black background and raised elevation.
     */
    private fun showSnackbar(message: String) {
        val mySnackbar =
            Snackbar.make(
                findViewById(R.id.snackbarVirtualQueueUserConfirm),
                message,
                Snackbar.LENGTH_LONG
            )
        mySnackbar.setTextColor(Color.WHITE)
        mySnackbar.setActionTextColor(Color.WHITE)
        // The cast assumes the snackbar view's layout params support margins.
        val snackBarLayout = mySnackbar.view.layoutParams as ViewGroup.MarginLayoutParams
        // Margins are in pixels: 10 on the left and right, 12 on top, 16 at the bottom.
        snackBarLayout.setMargins(10, 12, 10, 16)
        (mySnackbar.view.findViewById<View>(R.id.snackbar_text) as TextView).setTextSize(12f)
        (mySnackbar.view.findViewById<View>((R.id.snackbar_action)) as TextView).setTextSize(12f)
        mySnackbar.view.background =
            ContextCompat.getDrawable(applicationContext, R.drawable.shape_rectangle_black)
        // Uniform auto-size text exists only from API 26 (Android O), so older devices keep the
        // fixed 12sp size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (mySnackbar.view.findViewById<View>(R.id.snackbar_text) as TextView)
                .setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            (mySnackbar.view.findViewById<View>(R.id.snackbar_action) as TextView)
                .setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        }
        mySnackbar.view.elevation = 6F
        mySnackbar.show()
    }

    /**
     * Picasso callback for the game image; success needs nothing, and failures are only logged
     * while Picasso shows the error drawable.
     */
    private class HideProgressListener : Callback {
        override fun onSuccess() {}

        override fun onError(throwable: Exception) {
            Log.e("Err", "We got an error trying to hide a progressBar, sorry: $throwable")
        }
    }

    companion object {
        const val NO_FLAGS = 0

        /**
         * Runs when apiResponse reports a reply. A failed response is classified by statusCode: 0
         * as a timeout, 400-499 and 500-599 as server errors, and anything else as unknown, each
         * shown in a snackbar. A successful 200 or 201 reply is parsed: success true opens the
         * ready screen; otherwise the first non-null refusal list (blocked, then maximum
         * reservations, then existing reservations) is explained. The loading dialog is dismissed
         * at the end.
         */
        private fun handleReservationResponse(
            response: ApiResponse,
            activity: VirtualQueueUserConfirmationActivity,
            membersList: ArrayList<String>
        ) {
            if (!response.success) {
                // A statusCode of 0 means no HTTP status arrived, and this is reported as a
                // timeout.
                if (response.statusCode == 0) {
                    activity.showSnackbar("Tiempo de espera agotado para esta solicitud, Inténtelo más Tarde")
                    Log.w(
                        "🌐",
                        "${response.statusCode} - TIMEOUT para esta solicitud, Inténtelo más Tarde"
                    )
                } else if (response.statusCode in 400 until 500) {
                    activity.showSnackbar("El servidor de Mundo Alegre envió un estado HTTP incorrecto: ${response.statusCode}")
                    Log.e(
                        "🌍",
                        "${response.statusCode} El servidor de Mundo Alegre envió un estado HTTP incorrecto"
                    )
                } else if (response.statusCode in 500 until 600) {
                    activity.showSnackbar("El servidor de Mundo Alegre no respondió como se esperaba: ${response.statusCode}")
                    Log.e(
                        "🌍",
                        "Error ${response.statusCode}: El servidor de Mundo Alegre no respondió como se esperaba"
                    )
                } else {
                    activity.showSnackbar("Error desconocido por parte de los servidores de Mundo Alegre. Inténtelo más tarde")
                    Log.e(
                        "🌍",
                        "Error ${response.statusCode}: Error desconocido por parte de los servidores de Mundo Alegre. Inténtelo más tarde"
                    )
                }

            } else {
                try {
                    // "200 until 202" accepts only 200 and 201; a 204, for example, falls through
                    // to the generic error below.
                    if (response.statusCode in 200 until 202) {

                        val jsonObject = JSONObject(response.body)

                        // getBoolean throws JSONException when success is missing, and the catch
                        // below turns that into the generic error snackbar.
                        if (jsonObject.getBoolean("success")) {

                            val data = jsonObject.getJSONObject("data")

                            activity.loadingDialog.dismiss()

                            // Stored before openReadyActivity so that onActivityResult can return
                            // it once the ready screen reports OK.
                            activity.groupReservationDocId =
                                JSONObject(data.toString()).getString("groupReservationDocId")
                            activity.openReadyActivity(
                                membersList,
                                activity.gameId,
                                activity.gameName,
                                activity.rangeHour
                            )
                        } else {

                            // These logs show which refusal lists the server filled. The branches
                            // below test them in the same order, so each reply explains only one
                            // list.
                            Log.d(activity.logTag, "Respuesta del servidor: ${response.body}")
                            Log.d(
                                activity.logTag,
                                "membersBlocked is NULL: ${jsonObject.isNull("membersBlocked")}"
                            )
                            Log.d(
                                activity.logTag,
                                "membersWithMaxReserves is NULL: ${jsonObject.isNull("membersWithMaxReserves")}"
                            )
                            Log.d(
                                activity.logTag,
                                "membersWithReservations is NULL: ${jsonObject.isNull("membersWithReservations")}"
                            )

                            if (!jsonObject.isNull("membersBlocked")) {

                                // An empty array matches none of the length checks below, so no
                                // dialog appears for it.
                                val membersBlocked = jsonObject.getJSONArray("membersBlocked")

                                //Si solo uno está bloqueado
                                if (membersBlocked.length() == 1) {

                                    // Each entry is re-parsed through its string form, so it must
                                    // be a JSON object with firstName and lastName, or
                                    // JSONException is thrown.
                                    val member = JSONObject(membersBlocked.get(0).toString())
                                    val memberName =
                                        member.getString("firstName") + " " + member.getString("lastName")

                                    val messageAux =
                                        activity.resources.getString(R.string.you_cant_make_this_reservation_because_is_not_allowed_to_make_reservation)
                                    val message = String.format(messageAux, memberName)

                                    // A single refused member only gets an informational dialog;
                                    // nothing is resent from here.
                                    AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                                        .setTitle(R.string.no_reservation_was_made)
                                        .setMessage(message)
                                        .setPositiveButton(R.string.button_ok) { dialog, _ -> dialog.dismiss() }
                                        .create()
                                        .show()

                                } else if (membersBlocked.length() > 1) {

                                    //Si todos están bloqueados
                                    if (membersBlocked.length() == membersList.size) {

                                        // When as many members are blocked as were sent, no one is
                                        // left to reserve for, so only a close button is offered.
                                        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                                            .setTitle(R.string.no_reservation_was_made)
                                            .setMessage(R.string.the_selected_people_is_not_allowed_to_make_reservations)
                                            .setPositiveButton(R.string.button_close) { dialog, _ -> dialog.dismiss() }
                                            .create()
                                            .show()
                                        //Si solo algunos están bloqueados
                                    } else {

                                        // Joins the names with ", " and ends them with a period:
                                        // blocked members X Y and Z W give "X Y, Z W.".
                                        var name = ""
                                        for (i in 0 until membersBlocked.length()) {
                                            val member =
                                                JSONObject(membersBlocked.get(i).toString())
                                            name += member.getString("firstName") + " " + member.getString(
                                                "lastName"
                                            )

                                            name += if (i == membersBlocked.length() - 1) {
                                                "."
                                            } else {
                                                ", "
                                            }
                                        }

                                        val messageAux =
                                            activity.resources.getString(R.string.some_people_is_not_allowed_to_make_reservation)
                                        val message = String.format(messageAux, name)

                                        // The third listener argument marks which refusal list it
                                        // carries: 0 here for blocked members, 1 for maximum
                                        // reservations, 2 for existing reservations. The dialog
                                        // cannot be dismissed by tapping outside it, so the user
                                        // has to choose.
                                        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                                            .setTitle(R.string.no_reservation_was_made)
                                            .setMessage(message)
                                            // Goes on without the refused members.
                                            .setPositiveButton(R.string.button_confirm_without_them, ReservationDialogClickListener(membersBlocked, activity, 0))
                                            .setNegativeButton(R.string.button_cancel) { dialog, _ -> dialog.dismiss() }
                                            .setCancelable(false)
                                            .create()
                                            .show()
                                    }
                                }

                            } else if (!jsonObject.isNull("membersWithMaxReserves")) {

                                // Examined only when membersBlocked is null or absent.
                                val membersWithMaxReserves =
                                    jsonObject.getJSONArray("membersWithMaxReserves")

                                if (membersWithMaxReserves.length() == 1) {

                                    val member = JSONObject(membersWithMaxReserves.get(0).toString())
                                    val memberName =
                                        member.getString("firstName") + " " + member.getString("lastName")
                                    // For a single member, the limit is read from the reply's
                                    // top-level maxReservations field.
                                    val maxReservations = jsonObject.getInt("maxReservations")

                                    val messageAux =
                                        activity.resources.getString(R.string.you_cant_make_this_reservation_because_already_made_the_maximum)
                                    val message =
                                        String.format(messageAux, memberName, maxReservations)

                                    AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                                        .setTitle(R.string.no_reservation_was_made)
                                        .setMessage(message)
                                        .setPositiveButton(R.string.button_ok) { dialog, _ -> dialog.dismiss() }
                                        .create()
                                        .show()

                                } else if (membersWithMaxReserves.length() > 1) {

                                    //Si todos ya tienen el máximo de reservaciones
                                    if (membersWithMaxReserves.length() == membersList.size) {

                                        // For several members, the limit is read from the first
                                        // refused member's own maxReservations field.
                                        val maxReservations =
                                            JSONObject(membersWithMaxReserves.get(0).toString()).getInt(
                                                "maxReservations"
                                            )

                                        val messageAux =
                                            activity.resources.getString(R.string.the_selected_people_have_already_made_the_maximum_reservations)
                                        val message = String.format(messageAux, maxReservations)

                                        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                                            .setTitle(R.string.no_reservation_was_made)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.button_close) { dialog, _ -> dialog.dismiss() }
                                            .create()
                                            .show()

                                        //Si solo algunos tienen el máximo de reservaciones
                                    } else {

                                        // Same name joining as for blocked members, ending with a
                                        // period.
                                        var name = ""
                                        for (i in 0 until membersWithMaxReserves.length()) {
                                            val member =
                                                JSONObject(membersWithMaxReserves.get(i).toString())
                                            name += member.getString("firstName") + " " + member.getString(
                                                "lastName"
                                            )

                                            name += if (i == membersWithMaxReserves.length() - 1) {
                                                "."
                                            } else {
                                                ", "
                                            }
                                        }

                                        val maxReservations =
                                            JSONObject(membersWithMaxReserves.get(0).toString()).getInt(
                                                "maxReservations"
                                            )

                                        val messageAux =
                                            activity.resources.getString(R.string.some_people_already_have_already_made_the_maximum_reservations)
                                        // Here the format arguments are the limit first and the
                                        // names second, the reverse of the single-member message's
                                        // order.
                                        val message =
                                            String.format(messageAux, maxReservations, name)

                                        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                                            .setTitle(R.string.no_reservation_was_made)
                                            .setMessage(message)
                                            // Goes on without the refused members.
                                            .setPositiveButton(R.string.button_confirm_without_them, ReservationDialogClickListener(membersWithMaxReserves, activity, 1))
                                            .setNegativeButton(R.string.button_cancel) { dialog, _ -> dialog.dismiss() }
                                            .setCancelable(false)
                                            .create()
                                            .show()
                                    }
                                }

                            } else if (jsonObject.isNull("membersWithReservations")) {
                                // With no refusal list at all, the server's message field is shown
                                // as it is; getString throws JSONException when it is missing.
                                activity.showSnackbar(jsonObject.getString("message"))
                            } else {

                                // Reached when membersWithReservations holds a value; getJSONArray
                                // throws JSONException if that value is not an array.
                                val membersWithReservations =
                                    jsonObject.getJSONArray("membersWithReservations")

                                //Si uno ya ha hecho una reservación en ese bloque con ese juego
                                if (membersWithReservations.length() == 1) {

                                    val member =
                                        JSONObject(membersWithReservations.get(0).toString())
                                    val memberName =
                                        member.getString("firstName") + " " + member.getString("lastName")

                                    val messageAux =
                                        activity.resources.getString(R.string.you_cant_make_this_reservation_in_same_game_and_time)
                                    val message = String.format(messageAux, memberName)

                                    AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                                        .setTitle(R.string.no_reservation_was_made)
                                        .setMessage(message)
                                        .setPositiveButton(R.string.button_ok) { dialog, _ -> dialog.dismiss() }
                                        .create()
                                        .show()

                                    //Si varios ya han hecho reservación en ese bloque con ese juego
                                } else if (membersWithReservations.length() > 1) {

                                    //Si todos ya tenían reservación en ese bloque con ese juego
                                    if (membersWithReservations.length() == membersList.size) {

                                        // Every sent member already holds a reservation for this
                                        // block and game, so only a close button is offered.
                                        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                                            .setTitle(R.string.no_reservation_was_made)
                                            .setMessage(R.string.all_people_already_have_same_time_block_and_game)
                                            .setPositiveButton(R.string.button_close) { dialog, _ -> dialog.dismiss() }
                                            .create()
                                            .show()
                                    } else {

                                        // Same name joining as above, ending with a period.
                                        var name = ""
                                        for (i in 0 until membersWithReservations.length()) {
                                            val member =
                                                JSONObject(membersWithReservations.get(i).toString())
                                            name += member.getString("firstName") + " " + member.getString(
                                                "lastName"
                                            )

                                            name += if (i == membersWithReservations.length() - 1) {
                                                "."
                                            } else {
                                                ", "
                                            }
                                        }

                                        val messageAux =
                                            activity.resources.getString(R.string.some_people_already_have_same_hour_and_game)
                                        val message = String.format(messageAux, name)

                                        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                                            .setTitle(R.string.no_reservation_was_made)
                                            .setMessage(message)
                                            // Goes on without the refused members.
                                            .setPositiveButton(R.string.button_confirm_without_them, ReservationDialogClickListener(membersWithReservations, activity, 2))
                                            .setNegativeButton(R.string.button_cancel) { dialog, _ -> dialog.dismiss() }
                                            .setCancelable(false)
                                            .create()
                                            .show()
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached for a reply marked successful whose status is neither 200 nor
                        // 201.
                        Log.e(activity.logTag, "API Error: $response.response")
                        activity.showSnackbar("Error inesperado al obtener la información por parte del servidor. Inténtelo más tarde")
                    }

                } catch (e: JSONException) {
                    // Malformed or incomplete JSON anywhere above ends here with the generic
                    // snackbar; dialogs already shown stay open.
                    Log.e(activity.logTag, "Exception: $e")
                    activity.showSnackbar("Error inesperado al obtener la información por parte del servidor. Inténtelo más tarde")
                } catch (e: KotlinNullPointerException) {
                    Log.e(activity.logTag, "Exception: $e")
                    activity.showSnackbar("Error inesperado al obtener la información por parte del servidor. Inténtelo más tarde")
                }
            }
            // Runs after every branch, failures included, so the loading dialog closes once a
            // reply is handled; it relies on sendReservation having created the dialog.
            activity.loadingDialog.dismiss()
        }
    }
}
