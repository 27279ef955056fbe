package app.callbacks2

import a3.ImageLoader
import app.home.LoginFragment
import app.home.QueueCallbacks as QueueFailureListener
import app.home.TicketsPassesFragment
import app.home.SyncResponseHandler as TicketsResponseListener
import app.home.VirtualQueueFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.FileLoader
import app.callbacks.FileSource
import com.beltario.funapp.MainActivity
import com.beltario.funapp.R
import com.beltario.funapp.models.VirtualReservationModel
import com.beltario.funapp.views.activity.LoginActivity
import com.beltario.funapp.views.activity.MyGroupChecklistActivity
import com.beltario.funapp.views.activity.NotificationActivity
import com.beltario.funapp.views.activity.RecoverPasswordActivity
import com.beltario.funapp.views.activity.RegisterActivity
import com.beltario.funapp.views.activity.ScanActivity
import com.beltario.funapp.views.activity.VirtualQueueTimesActivity
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.GsonBuilder
import data.DatabaseHelper
import g3.DataSource
import io.realm.Realm
import io.realm.RealmResults
import io.realm.exceptions.RealmMigrationNeededException
import listeners.TokenUpdateListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import p3.RequestLoader
import p3.RequestQueue
import app.dialog.NavigationListener as MainFailureListener
import app.model.GameModel
import app.model.NotificationItem
import app.model.User
import app.api.ApiResponse
import app.api.TopicsService
import app.listeners.LoginCompleteListener
import app.listeners.NotificationRefreshClickListener as NotificationDialogListener
import app.listeners.NotifyIdComparator
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Shared listener implementation; [kind] selects which screen or component the callback belongs to.
 */
class CallbackDispatcher private constructor(
    private val kind: Int,
    @JvmField val holder: Any?,
    @JvmField val captured: Any?
) : FileFetcher.Callback, ImageLoader.Callback, DataSource.Callback, OnCompleteListener<Any?>,
    ApiResponse.Listener, OnFailureListener, OnSuccessListener<Any?>,
    SwipeRefreshLayout.OnRefreshListener, o4.b_2.a_2<Any?>, Continuation<Any?, Any?>, ShakeSensorListener.ShakeCallback {

    /**
     * Each secondary constructor fixes the kind and the types of holder and captured. Every
     * callback below casts both fields back to the types its kind expects, so an instance built
     * with one constructor and registered as a different callback fails with a ClassCastException.
     */
    constructor(fragment: TicketsPassesFragment, userInformation: RealmResults<User>) : this(14, fragment, userInformation)

    constructor(fragment: VirtualQueueFragment, reservation: VirtualReservationModel) : this(17, fragment, reservation)

    constructor(fragment: VirtualQueueFragment, db: FirebaseFirestore) : this(16, fragment, db)

    constructor(context: Context, intent: Intent) : this(22, context, intent)

    /**
     * Kind 1 is handled only by onFileReady, which does not check kind.
     */
    constructor(slave: FileLoader.Slave, source: FileSource) : this(1, slave, source)

    /**
     * Kind 3 is handled by onComplete. The token task is read there with Task.result, so it must
     * already have succeeded when this listener fires, or that call throws.
     */
    constructor(activity: MainActivity, tokenTask: Task<*>) : this(3, activity, tokenTask)

    /**
     * Kind 5 is the failure side of the anonymous sign-in started by kind 4. It takes over the
     * Realm opened there and closes it.
     */
    constructor(activity: LoginActivity, realm: Realm) : this(5, activity, realm)

    constructor(activity: MyGroupChecklistActivity, userInformation: RealmResults<User>) : this(7, activity, userInformation)

    constructor(settings: DatabaseHelper, appId: String) : this(0, settings, appId)

    constructor(receiver: ia.i_2, intent: Intent) : this(21, receiver, intent)

    constructor(owner: ia.x_2, key: String) : this(23, owner, key)

    /**
     * Kind 18 should receive the same list as fragment.reservations. Entries removed by kind 17
     * must be visible here when the empty check decides between the list and the no-games state.
     */
    constructor(reservations: ArrayList<*>, fragment: VirtualQueueFragment) : this(18, reservations, fragment)

    constructor(owner: m4.g_2, events: Iterable<*>) : this(19, owner, events)

    constructor(owner: m4.g_2, counts: Map<*, *>) : this(20, owner, counts)

    constructor(loader: RequestLoader, entry: RequestQueue.Entry) : this(2, loader, entry)

    constructor(rspValue: ApiResponse, fragment: LoginFragment) : this(13, rspValue, fragment)

    constructor(rspValue: ApiResponse, fragment: VirtualQueueFragment) : this(15, rspValue, fragment)

    constructor(rspValue: ApiResponse, activity: LoginActivity) : this(4, rspValue, activity)

    constructor(rspValue: ApiResponse, activity: MyGroupChecklistActivity) : this(6, rspValue, activity)

    constructor(rspValue: ApiResponse, activity: NotificationActivity) : this(8, rspValue, activity)

    constructor(rspValue: ApiResponse, activity: RecoverPasswordActivity) : this(9, rspValue, activity)

    constructor(rspValue: ApiResponse, activity: RegisterActivity) : this(10, rspValue, activity)

    constructor(rspValue: ApiResponse, activity: ScanActivity) : this(11, rspValue, activity)

    constructor(rspValue: ApiResponse, activity: VirtualQueueTimesActivity) : this(12, rspValue, activity)

    /**
     * When success is unset, only statusCode is inspected. Otherwise the body is parsed as JSON with
     * a "status" flag and a "data" object. In both cases the login button and progress dialog are
     * restored at the end.
     */
    private fun onLoginFragmentResponse(i: Int) {
        val rspValue = holder as ApiResponse
        val fragment = captured as LoginFragment
        if (!rspValue.success) {
            Log.e("\ud83c\udf10", "Code " + rspValue.statusCode + " - " + rspValue.success)
            val code = rspValue.statusCode
            if (code == 0) {
                val ok = fragment.getString(R.string.button_ok)
                fragment.showSnackbar("Tiempo de espera agotado para esta solicitud, Int\u00e9ntelo Nuevamente", ok)
                Log.e("\ud83c\udf10", rspValue.statusCode.toString() + " - Timeout de conexion con servidor")
            } else if (code in 400..499) {
                val ok = fragment.getString(R.string.button_ok)
                fragment.showSnackbar("\$\ud83d\udd0c No hay conexi\u00f3n con el servidor", ok)
                Log.e("\ud83c\udf10", rspValue.statusCode.toString() + " - error de conexion del dispositivo")
            } else if (code !in 500..599) {
                val ok = fragment.getString(R.string.button_ok)
                fragment.showSnackbar("\u26a0 Error desconocido al obtener la informaci\u00f3n desde el servidor", ok)
                Log.w("\u26a0", "Error desconocido al obtener la informaci\u00f3n desde el servidor")
            } else {
                val ok = fragment.getString(R.string.button_ok)
                fragment.showSnackbar("\u26a0 El servidor no se encuentra disponible, int\u00e9ntelo m\u00e1s tarde", ok)
                Log.e("\ud83c\udf10", rspValue.statusCode.toString() + " - error de conexion del Dispositivo")
            }
        } else {
            try {
                val json = JSONObject(rspValue.body)
                val realm = Realm.getDefaultInstance()
                if (json.getBoolean("status")) {
                    try {
                        val array = JSONArray()
                        // A missing "data" key throws JSONException, which is handled by the outer
                        // catch with the generic message.
                        val data: JSONObject? = json.getJSONObject("data")
                        if (data != null) {
                            array.put(data)
                            realm.beginTransaction()
                            // The upsert replaces a stored User with the same primary key instead
                            // of adding a second row. onSuccess(kind 7) and onRefresh later read
                            // index 0.
                            realm.createOrUpdateAllFromJson(User::class.java, array)
                            realm.commitTransaction()
                            fragment.showProfile()
                        }
                        // The Realm is closed on the normal path and on the migration-error and
                        // JSON-error paths.
                        realm.close()
                    } catch (e: RealmMigrationNeededException) {
                        Log.e("\u2757", "Error detected: $e")
                        realm.close()
                    } catch (e: JSONException) {
                        realm.close()
                        throw e
                    }
                } else {
                    realm.close()
                    val message = json.getJSONObject("data").getString("msj").toString()
                    val ok = fragment.getString(R.string.button_ok)
                    fragment.showSnackbar(message, ok)
                }
            } catch (e: JSONException) {
                Log.e("Err", e.toString())
                val ok = fragment.getString(R.string.button_ok)
                fragment.showSnackbar("Error desconocido al obtener la informaci\u00f3n desde el servidor", ok)
            }
        }
        // This runs after every handled outcome, so the button is usable again even when the login
        // failed.
        fragment.loginButton.text = fragment.getString(R.string.ticket_signin_button_login)
        fragment.loginButton.isEnabled = true
        fragment.progressDialog.hide()
    }

    /**
     * With success unset, code 0 returns before the final log. Other codes produce a snackbar and
     * one log line. Otherwise currentDateUtc is stored before reservations load, because
     * onSuccess(kind 17) compares finalHour against it.
     */
    private fun onVirtualQueueResponse(i: Int) {
        val rspValue = holder as ApiResponse
        val fragment = captured as VirtualQueueFragment
        if (!rspValue.success) {
            fragment.progressDialog.hide()
            fragment.showNoGamesState()
            val code = rspValue.statusCode
            if (code == 0) {
                fragment.stopLoading()
                fragment.showSnackbar("Tiempo de espera agotado para esta solicitud, Int\u00e9ntelo m\u00e1s Tarde")
                Log.e("\ud83c\udf10", rspValue.statusCode.toString() + " - TIMEOUT para esta solicitud, Int\u00e9ntelo m\u00e1s Tarde")
                return
            }
            val message: String
            if (code in 400..499) {
                fragment.stopLoading()
                fragment.showSnackbar("El servidor de Parque Ejemplo envi\u00f3 un estado HTTP incorrecto: " + rspValue.statusCode)
                message = rspValue.statusCode.toString() + " El servidor de Parque Ejemplo envi\u00f3 un estado HTTP incorrecto"
            } else {
                val serverError = code in 500..599
                fragment.stopLoading()
                if (serverError) {
                    fragment.showSnackbar("El servidor de Parque Ejemplo no respondi\u00f3 como se esperaba: " + rspValue.statusCode)
                    message = "Error " + rspValue.statusCode + ": El servidor de Parque Ejemplo no respondi\u00f3 como se esperaba"
                } else {
                    fragment.showSnackbar("Error desconocido por parte de los servidores de Parque Ejemplo. Int\u00e9ntelo m\u00e1s tarde")
                    message = "Error " + rspValue.statusCode + ": Error desconocido por parte de los servidores de Parque Ejemplo. Int\u00e9ntelo m\u00e1s tarde"
                }
            }
            Log.e("\ud83c\udf0d", message)
        } else {
            try {
                val json = JSONObject(rspValue.body)
                fragment.currentDateUtc = json.getLong("dateUtc")
                val dateString = json.getString("date")
                // "MM/dd/yyyy" is parsed in UTC, so the result is midnight UTC of that day
                // regardless of the device zone.
                val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
                simpleDateFormat.timeZone = TimeZone.getTimeZone("Etc/UTC")
                val firebaseFirestore = FirebaseFirestore.getInstance()
                val date = simpleDateFormat.parse(dateString) as Date
                fragment.loadReservations(firebaseFirestore, date)
            } catch (e: JSONException) {
                Log.e(fragment.logTag, e.toString())
            } catch (e: UninitializedPropertyAccessException) {
                Log.e(fragment.logTag, "Error detected: $e")
            }
        }
    }

    /**
     * Kind 7 fills the group fields from a query. Any other kind is 17, which checks one hour
     * block for one reservation.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            7 -> {
                val activity = holder as MyGroupChecklistActivity
                val userInformation = captured as RealmResults<*>
                val snapshot = result as QuerySnapshot
                if (!snapshot.isEmpty) {
                    val documents = snapshot.documents
                    activity.idContacto = (userInformation[0] as User).idContacto
                    // Each document overwrites groupId and memberList, so with three documents the
                    // third one's values remain. userInformation must hold at least one User.
                    for (i in 0 until documents.size) {
                        activity.groupId = documents[i].id
                        activity.memberList = documents[i].get("memberList").toString()
                    }
                }
            }
            else -> {
                val fragment = holder as VirtualQueueFragment
                val reservation = captured as VirtualReservationModel
                val documentSnapshot = result as DocumentSnapshot
                val map = documentSnapshot.data
                // The document must exist (map!!), and a GameModel with that gameId must be
                // stored, because games[0] is read below.
                val games = fragment.realm.where(GameModel::class.java)
                    .equalTo("gameId", Integer.parseInt(map!!["gameId"].toString()))
                    .findAll()
                // rangeHour shows the block's start time in Santiago local time, whatever the
                // device locale zone.
                val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                simpleDateFormat.timeZone = TimeZone.getTimeZone("America/Santiago")
                val initialHour = map["initialHour"] as Timestamp
                val finalHour = map["finalHour"] as Timestamp
                // A missing "enabled" field counts as disabled, so the reservation is removed.
                val enabled: Boolean = if (map["enabled"] != null) {
                    map["enabled"] as Boolean
                } else {
                    false
                }
                val date = initialHour.toDate()
                // Date.time is in epoch milliseconds, so currentDateUtc must also be milliseconds.
                // A block ending before the server's current time is dropped from the list.
                if (finalHour.toDate().time > fragment.currentDateUtc && enabled) {
                    reservation.gameId = games[0].gameId
                    reservation.gameName = games[0].name
                    reservation.rangeHour = simpleDateFormat.format(date)
                } else {
                    fragment.reservations.remove(reservation)
                }
            }
        }
    }

    /**
     * The [i] argument is not read by any kind. Kinds not listed explicitly, other than 13, are
     * 15.
     */
    override fun onResult(i: Int) {
        when (kind) {
            4 -> {
                val rspValue = holder as ApiResponse
                val activity = captured as LoginActivity
                if (!rspValue.success) {
                    Log.e("\ud83c\udf10", "Code " + rspValue.statusCode + " - " + rspValue.success)
                    val code = rspValue.statusCode
                    if (code == 0) {
                        activity.showSnackbar("Tiempo de espera agotado para esta solicitud, Int\u00e9ntelo m\u00e1s Tarde")
                        Log.e("\ud83c\udf10", rspValue.statusCode.toString() + " - TIMEOUT para esta solicitud, Int\u00e9ntelo m\u00e1s Tarde")
                    } else if (code in 400..499) {
                        activity.showSnackbar("El servidor de Parque Ejemplo envi\u00f3 un estado HTTP incorrecto: " + rspValue.statusCode)
                        Log.e("\ud83c\udf0d", rspValue.statusCode.toString() + " El servidor de Parque Ejemplo envi\u00f3 un estado HTTP incorrecto")
                    } else if (code in 500..599) {
                        activity.showSnackbar("El servidor de Parque Ejemplo no respondi\u00f3 como se esperaba: " + rspValue.statusCode)
                        Log.e("\ud83c\udf0d", "Error " + rspValue.statusCode + ": El servidor de Parque Ejemplo no respondi\u00f3 como se esperaba")
                    } else {
                        activity.showSnackbar("Error desconocido por parte de los servidores de Parque Ejemplo. Int\u00e9ntelo m\u00e1s tarde")
                        Log.e("\ud83c\udf0d", "Error " + rspValue.statusCode + ": Error desconocido por parte de los servidores de Parque Ejemplo. Int\u00e9ntelo m\u00e1s tarde")
                    }
                } else {
                    try {
                        val json = JSONObject(rspValue.body)
                        val realm = Realm.getDefaultInstance()
                        if (json.getBoolean("status")) {
                            try {
                                val array = JSONArray()
                                val data: JSONObject? = json.getJSONObject("data")
                                if (data != null) {
                                    array.put(data)
                                    // Ownership of the Realm passes to the sign-in listeners:
                                    // LoginCompleteListener receives it with the user JSON, and
                                    // onFailure(kind 5) closes it.
                                    val signInTask = activity.firebaseAuth.signInAnonymously()
                                    signInTask.addOnCompleteListener(LoginCompleteListener(activity, realm, array))
                                    signInTask.addOnFailureListener(CallbackDispatcher(activity, realm))
                                }
                            } catch (e: RealmMigrationNeededException) {
                                Log.e(activity.tag, "Error detected: $e")
                                realm.close()
                            }
                        } else {
                            val message = json.getJSONObject("data").getString("msj")
                            activity.showSnackbar(message)
                        }
                    } catch (e: JSONException) {
                        Log.e("Err", e.toString())
                        activity.showSnackbar("Error desconocido al obtener la informaci\u00f3n desde el servidor")
                    }
                }
                // The button and dialog are reset immediately, without waiting for the sign-in
                // task to finish.
                activity.signInButton.text = activity.getString(R.string.ticket_signin_button_login)
                activity.signInButton.isEnabled = true
                activity.progressDialog.dismiss()
            }
            6 -> {
                val rspValue = holder as ApiResponse
                val activity = captured as MyGroupChecklistActivity
                if (!rspValue.success) {
                    // Views are hidden before any message, and every non-body path returns before
                    // the date parsing below.
                    activity.hideAll()
                    val code = rspValue.statusCode
                    if (code == 0) {
                        activity.showSnackbar("Tiempo de espera agotado para esta solicitud, Int\u00e9ntelo m\u00e1s Tarde")
                        Log.e("\ud83c\udf10", rspValue.statusCode.toString() + " - TIMEOUT para esta solicitud, Int\u00e9ntelo m\u00e1s Tarde")
                        return
                    } else if (code in 400..499) {
                        activity.showSnackbar("El servidor de Parque Ejemplo envi\u00f3 un estado HTTP incorrecto: " + rspValue.statusCode)
                        Log.e("\ud83c\udf0d", rspValue.statusCode.toString() + " El servidor de Parque Ejemplo envi\u00f3 un estado HTTP incorrecto")
                    } else if (code in 500..599) {
                        activity.showSnackbar("El servidor de Parque Ejemplo no respondi\u00f3 como se esperaba: " + rspValue.statusCode)
                        Log.e("\ud83c\udf0d", "Error " + rspValue.statusCode + ": El servidor de Parque Ejemplo no respondi\u00f3 como se esperaba")
                    } else {
                        activity.showSnackbar("Error desconocido por parte de los servidores de Parque Ejemplo. Int\u00e9ntelo m\u00e1s tarde")
                        Log.e("\ud83c\udf0d", "Error " + rspValue.statusCode + ": Error desconocido por parte de los servidores de Parque Ejemplo. Int\u00e9ntelo m\u00e1s tarde")
                    }
                    return
                }
                try {
                    val dateString: String = JSONObject(rspValue.body).getString("date")
                    val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
                    simpleDateFormat.timeZone = TimeZone.getTimeZone("Etc/UTC")
                    val firebaseFirestore = FirebaseFirestore.getInstance()
                    val date = simpleDateFormat.parse(dateString) as Date
                    activity.checkAvailableGames(firebaseFirestore, date)
                } catch (e: JSONException) {
                    activity.hideAll()
                    Log.e(activity.TAG, "We had an error trying to handle the response from the server. Try later $e")
                } catch (e: UninitializedPropertyAccessException) {
                    activity.hideAll()
                    Log.e(activity.TAG, "We detected an error trying to get a response from the server. Try later $e")
                }
            }
            8 -> {
                val rspValue = holder as ApiResponse
                val activity = captured as NotificationActivity
                if (!rspValue.success) {
                    // Only the refresh indicator is stopped here. No snackbar is shown for this
                    // screen.
                    Log.e("Error: ", rspValue.statusCode.toString())
                    activity.swipeRefreshNotification.isRefreshing = false
                } else {
                    try {
                        val json = JSONObject(rspValue.body)
                        val dataArray = json.getJSONArray("data")
                        val isNull = json.isNull("data")
                        if (dataArray != null || isNull) {
                            val length = dataArray.length()
                            for (index in 0 until length) {
                                val item = GsonBuilder().create().fromJson(
                                    dataArray.get(index).toString(),
                                    NotificationItem::class.java
                                )
                                // Each item is inserted at its array position, ahead of any items
                                // already in the list. The sort below decides the final order.
                                activity.notifications.add(index, item)
                            }
                        }
                    } catch (e: JSONException) {
                        Log.e("Err ", "Exception on NotificationFragment.kt ->  postResponseNotifications() -> $e")
                    }
                    // On the first response a second request for the "all" topic is sent, and
                    // rendering waits for that response. The counter moves past 1, so the next
                    // response continues below.
                    if (activity.counter == 1) {
                        TopicsService.postTopics(activity, "all", activity.notificationsUrl, activity.notificationModel)
                        activity.counter++
                        return
                    }
                    // The dialog is shown only while the activity is active. It cannot be
                    // cancelled, so the user must choose retry or back.
                    if (activity.notifications.isEmpty() && activity.active) {
                        activity.swipeRefreshNotification.isRefreshing = false
                        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                            .setTitle(R.string.alert_notification_empty_title)
                            .setMessage(R.string.alert_notification_empty_description)
                            .setPositiveButton(R.string.button_retry, NotificationDialogListener(activity, 0))
                            .setNegativeButton(R.string.button_back, NotificationDialogListener(activity, 1))
                            .setCancelable(false)
                            .show()
                        return
                    }
                    // The sort is skipped for zero or one item.
                    if (activity.notifications.size > 1) {
                        activity.notifications.sortWith(NotifyIdComparator())
                    }
                    activity.findViewById<RecyclerView>(R.id.recyclerViewNotification).adapter!!.notifyDataSetChanged()
                    activity.swipeRefreshNotification.isRefreshing = false
                }
            }
            9 -> {
                val rspValue = holder as ApiResponse
                val activity = captured as RecoverPasswordActivity
                if (!rspValue.success) {
                    Log.e("\ud83c\udf10", "Code " + rspValue.statusCode + " - " + rspValue.success)
                    activity.mProgressDialog.dismiss()
                    val code = rspValue.statusCode
                    if (code == 0) {
                        activity.showSnackbar("Tiempo de espera agotado para esta solicitud, Int\u00e9ntelo m\u00e1s Tarde")
                        Log.e("\ud83c\udf10", rspValue.statusCode.toString() + " - TIMEOUT para esta solicitud, Int\u00e9ntelo m\u00e1s Tarde")
                        return
                    } else if (code in 400..499) {
                        activity.showSnackbar("El servidor de Parque Ejemplo envi\u00f3 un estado HTTP incorrecto: " + rspValue.statusCode)
                        Log.e("\ud83c\udf0d", rspValue.statusCode.toString() + " El servidor de Parque Ejemplo envi\u00f3 un estado HTTP incorrecto")
                    } else if (code in 500..599) {
                        activity.showSnackbar("El servidor de Parque Ejemplo no respondi\u00f3 como se esperaba: " + rspValue.statusCode)
                        Log.e("\ud83c\udf0d", "Error " + rspValue.statusCode + ": El servidor de Parque Ejemplo no respondi\u00f3 como se esperaba")
                    } else {
                        activity.showSnackbar("Error desconocido por parte de los servidores de Parque Ejemplo. Int\u00e9ntelo m\u00e1s tarde")
                        Log.e("\ud83c\udf0d", "Error " + rspValue.statusCode + ": Error desconocido por parte de los servidores de Parque Ejemplo. Int\u00e9ntelo m\u00e1s tarde")
                    }
                    return
                }
                val json = JSONObject(rspValue.body)
                Log.d("\ud83c\udf10", json.toString())
                if (json.getBoolean("status")) {
                    try {
                        activity.mProgressDialog.dismiss()
                        // The caller sees a successful recovery.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    } catch (e: UninitializedPropertyAccessException) {
                        Log.e("\u2757", "Error detected: $e")
                    }
                } else {
                    try {
                        val message = json.getJSONObject("data").getString("msj")
                        activity.showSnackbar(message)
                        activity.mProgressDialog.dismiss()
                    } catch (e: UninitializedPropertyAccessException) {
                        Log.e("\u2757", "Error detected: $e")
                    }
                }
            }
            10 -> {
                val rspValue = holder as ApiResponse
                val activity = captured as RegisterActivity
                if (!rspValue.success) {
                    val code = rspValue.statusCode
                    if (code == 0) {
                        activity.showSnackbar("Tiempo de espera agotado para esta solicitud, Int\u00e9ntelo m\u00e1s Tarde")
                        Log.e("\ud83c\udf10", rspValue.statusCode.toString() + " - TIMEOUT para esta solicitud, Int\u00e9ntelo m\u00e1s Tarde")
                    } else if (code in 400..499) {
                        activity.showSnackbar("El servidor de Parque Ejemplo envi\u00f3 un estado HTTP incorrecto: " + rspValue.statusCode)
                        Log.e("\ud83c\udf0d", rspValue.statusCode.toString() + " El servidor de Parque Ejemplo envi\u00f3 un estado HTTP incorrecto")
                    } else if (code in 500..599) {
                        activity.showSnackbar("El servidor de Parque Ejemplo no respondi\u00f3 como se esperaba: " + rspValue.statusCode)
                        Log.e("\ud83c\udf0d", "Error " + rspValue.statusCode + ": El servidor de Parque Ejemplo no respondi\u00f3 como se esperaba")
                    } else {
                        activity.showSnackbar("Error desconocido por parte de los servidores de Parque Ejemplo. Int\u00e9ntelo m\u00e1s tarde")
                        Log.e("\ud83c\udf0d", "Error " + rspValue.statusCode + ": Error desconocido por parte de los servidores de Parque Ejemplo. Int\u00e9ntelo m\u00e1s tarde")
                    }
                } else {
                    try {
                        val json = JSONObject(rspValue.body)
                        if (json.getBoolean("status")) {
                            if (json.getString("data") != null) {
                                // The server message is stored for the calling screen to read
                                // after finish().
                                activity.getSharedPreferences(activity.applicationContext.packageName, Context.MODE_PRIVATE).edit()
                                    .putString("responseServer", json.getString("msj")).apply()
                                activity.setResult(Activity.RESULT_OK)
                                activity.finish()
                            }
                        } else {
                            val message = json.getJSONObject("data").getString("msj")
                            activity.showSnackbar(message)
                        }
                    } catch (e: JSONException) {
                        Log.e("Err", e.toString())
                        activity.showSnackbar("Error desconocido al obtener la informaci\u00f3n desde el servidor")
                    }
                }
                activity.createAccountButton.text = activity.getString(R.string.ticket_signup_create)
                activity.createAccountButton.isEnabled = true
                activity.progressDialog.hide()
            }
            11 -> {
                val rspValue = holder as ApiResponse
                val activity = captured as ScanActivity
                if (!rspValue.success) {
                    Log.e("\ud83c\udf10", "Code " + rspValue.statusCode + " - " + rspValue.success)
                    val code = rspValue.statusCode
                    if (code == 0) {
                        activity.showSnackbar("Tiempo de espera agotado para esta solicitud, Int\u00e9ntelo m\u00e1s Tarde")
                        Log.e("\ud83c\udf10", rspValue.statusCode.toString() + " - TIMEOUT para esta solicitud, Int\u00e9ntelo m\u00e1s Tarde")
                    } else if (code in 400..499) {
                        activity.showSnackbar("El servidor de Parque Ejemplo envi\u00f3 un estado HTTP incorrecto: " + rspValue.statusCode)
                        Log.e("\ud83c\udf0d", rspValue.statusCode.toString() + " El servidor de Parque Ejemplo envi\u00f3 un estado HTTP incorrecto")
                    } else if (code in 500..599) {
                        activity.showSnackbar("El servidor de Parque Ejemplo no respondi\u00f3 como se esperaba: " + rspValue.statusCode)
                        Log.e("\ud83c\udf0d", "Error " + rspValue.statusCode + ": El servidor de Parque Ejemplo no respondi\u00f3 como se esperaba")
                    } else {
                        activity.showSnackbar("Error desconocido por parte de los servidores de Parque Ejemplo. Int\u00e9ntelo m\u00e1s tarde")
                        Log.e("\ud83c\udf0d", "Error " + rspValue.statusCode + ": Error desconocido por parte de los servidores de Parque Ejemplo. Int\u00e9ntelo m\u00e1s tarde")
                    }
                } else {
                    try {
                        val json = JSONObject(rspValue.body)
                        // This endpoint uses "success" and "message" keys, unlike the "status" and
                        // "msj" keys used by the other kinds.
                        if (json.getBoolean("success")) {
                            val data = json.getJSONObject("data")
                            activity.onScanSuccess(data)
                        } else {
                            val message = json.getString("message")
                            activity.showSnackbar(message)
                        }
                    } catch (e: JSONException) {
                        Log.w("\u26a0", activity.resources.getString(R.string.we_cant_handle_the_response_from_the_server) + ": " + e)
                        val message = activity.resources.getString(R.string.we_cant_handle_the_response_from_the_server)
                        activity.showSnackbar(message)
                    }
                }
                activity.mProgressDialog.hide()
            }
            12 -> {
                val rspValue = holder as ApiResponse
                val activity = captured as VirtualQueueTimesActivity
                // This kind only logs failures. The user sees no snackbar for timeouts or HTTP
                // errors.
                if (!rspValue.success) {
                    val code = rspValue.statusCode
                    if (code == 0) {
                        Log.e("\ud83c\udf10", rspValue.statusCode.toString() + " - TIMEOUT para esta solicitud, Int\u00e9ntelo m\u00e1s Tarde")
                        return
                    }
                    val message = if (code in 400..499) {
                        rspValue.statusCode.toString() + " El servidor de Parque Ejemplo envi\u00f3 un estado HTTP incorrecto"
                    } else if (code in 500..599) {
                        "Error " + rspValue.statusCode + ": El servidor de Parque Ejemplo no respondi\u00f3 como se esperaba"
                    } else {
                        "Error " + rspValue.statusCode + ": Error desconocido por parte de los servidores de Parque Ejemplo. Int\u00e9ntelo m\u00e1s tarde"
                    }
                    Log.e("\ud83c\udf0d", message)
                    return
                }
                try {
                    val json = JSONObject(rspValue.body)
                    Log.d(activity.logTag, rspValue.body)
                    val dateUtc = json.getLong("dateUtc")
                    val dateTime = json.getString("dateTime")
                    val firebaseFirestore = FirebaseFirestore.getInstance()
                    // dateUtc and dateTime are passed on unparsed. The activity interprets them.
                    activity.loadHourBlocks(firebaseFirestore, dateUtc, dateTime)
                } catch (e: JSONException) {
                    Log.e("Err", e.toString())
                } catch (e: UninitializedPropertyAccessException) {
                    Log.e("\u2757", "Error detected: $e")
                }
            }
            13 -> {
                onLoginFragmentResponse(i)
            }
            else -> {
                onVirtualQueueResponse(i)
            }
        }
    }

    /**
     * This requires at least one stored User, because index 0 is read. Each response gets a fresh
     * listener before its request is sent, and the listener's last argument (0 tickets, 1 passes)
     * tells them apart.
     */
    override fun onRefresh() {
        val fragment = holder as TicketsPassesFragment
        val userInformation = captured as RealmResults<*>
        fragment.noTicketInfo.visibility = View.INVISIBLE
        val ticketsResponse = fragment.ticketListener
        ticketsResponse.listener = TicketsResponseListener(ticketsResponse, fragment, 0)
        fragment.ticketService.getTicket(
            fragment.context?.applicationContext,
            (userInformation[0] as User).email,
            fragment.ticketListener
        )
        fragment.noPassInfo.visibility = View.INVISIBLE
        val passesResponse = fragment.passListener
        passesResponse.listener = TicketsResponseListener(passesResponse, fragment, 1)
        fragment.ticketService.getPassword(
            fragment.context?.applicationContext,
            (userInformation[0] as User).email,
            fragment.passListener
        )
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            3 -> {
                val activity = holder as MainActivity
                val tokenTask = captured as Task<*>
                if (task.isSuccessful) {
                    val realm = Realm.getDefaultInstance()
                    realm.beginTransaction()
                    val userInformation = realm.where(User::class.java).findAll()
                    // The query runs inside a transaction that is committed before the results are
                    // read; the Realm is closed once they have been read.
                    realm.commitTransaction()
                    if (!userInformation.isEmpty()) {
                        val idContacto = userInformation[0].idContacto
                        val token = tokenTask.result as String
                        val updateTask = FirebaseFirestore.getInstance().collection("users").document(idContacto)
                            .update(mapOf("fcmRegistrationToken" to token))
                        updateTask.addOnCompleteListener(TokenUpdateListener.INSTANCE)
                        updateTask.addOnFailureListener(MainFailureListener(activity, 2))
                    }
                    realm.close()
                } else {
                    Log.e(activity.TAG, "initializeApplication: Error updating document on Firestore: " + task.exception)
                }
            }
            // Each reservation gets its own hour-block lookup. The success listener updates or
            // removes that one model, and the completion listener (kind 18) refreshes the list.
            16 -> {
                val fragment = holder as VirtualQueueFragment
                val db = captured as FirebaseFirestore
                Log.d(fragment.logTag, "verifyHourBlockReservation()")
                val reservations = fragment.reservations
                try {
                    for (model in reservations) {
                        // Reservations with this uid are skipped, and no hourBlocks read is made
                        // for them.
                        if (model.reservationUid != "9999999999") {
                            val hourBlockTask = db.collection("hourBlocks").document(model.hourBlockUid).get()
                            hourBlockTask.addOnSuccessListener(CallbackDispatcher(fragment, model))
                            @Suppress("UNCHECKED_CAST")
                            hourBlockTask.addOnCompleteListener(
                                CallbackDispatcher(reservations, fragment) as OnCompleteListener<DocumentSnapshot>
                            )
                            hourBlockTask.addOnFailureListener(QueueFailureListener(fragment, 3))
                        }
                    }
                } catch (e: UninitializedPropertyAccessException) {
                    Log.e(fragment.logTag, "We catch a error ")
                } catch (e: IndexOutOfBoundsException) {
                    Log.e(fragment.logTag, "We can't read the reservation. Try Later: $e")
                }
            }
            18 -> {
                val reservations = holder as ArrayList<*>
                val fragment = captured as VirtualQueueFragment
                // If every reservation was removed by kind 17, the "no reservation" page is shown.
                if (reservations.size > 0) {
                    fragment.virtualQueueReservedRecyclerView.adapter!!.notifyDataSetChanged()
                    fragment.virtualQueueReservedRecyclerView.visibility = View.VISIBLE
                    fragment.wormDotsIndicator.visibility = View.VISIBLE
                    fragment.reservationProgressBar.visibility = View.GONE
                    fragment.swipeRefreshVirtualQueue.isRefreshing = false
                } else {
                    fragment.loadEmptyReservation2()
                }
            }
            else -> {
                val receiver = holder as ia.i_2
                val intent = captured as Intent
                receiver.a(intent)
            }
        }
    }

    /**
     * Kind 19 hands the events to the owner. Kind 20 forwards each count entry. Both always return
     * null.
     */
    override fun f(): Any? {
        when (kind) {
            19 -> {
                val owner = holder as m4.g_2
                val events = captured as Iterable<*>
                owner.c.p(events)
                return null
            }
            else -> {
                val owner = holder as m4.g_2
                val counts = captured as Map<*, *>
                for (entry in counts.entries) {
                    // Each value must be an Int and each key a String, or the cast throws partway
                    // through the map.
                    owner.i.a(entry.value as Int, j4.c_2.a_2.INVALID_PAYLOD, entry.key as String)
                }
                return null
            }
        }
    }

    override fun onFileReady(file: File) {
        val slave = holder as FileLoader.Slave
        // The source is set before the file, and the optional onReady runs last, once both are in
        // place. A null onReady means nothing runs.
        slave.source = captured as FileSource
        slave.file = file
        slave.onReady?.run()
    }

    override fun onFailure(e: Exception) {
        val activity = holder as LoginActivity
        val realm = captured as Realm
        Log.e(activity.tag, "Error when try to login user with Firebase Auth: $e")
        // The Realm from kind 4 is closed only after the user is told, so no later listener may
        // use it.
        Toast.makeText(activity.baseContext, "Login Fallido. Int\u00e9ntelo Nuevamente", Toast.LENGTH_SHORT).show()
        realm.close()
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            22 -> {
                val context = holder as Context
                val intent = captured as Intent
                // In every other case the incoming task is returned unchanged as the
                // continuation's result.
                return if (PlatformVersion.isAtLeastO() && (task.result as Int) == 402) {
                    ia.j_2.a(context, intent).continueWith(ia.h_2.i, n4.m_2.t)
                } else {
                    task
                }
            }
            else -> {
                val owner = holder as ia.x_2
                val key = captured as String
                // The removal happens under the owner's monitor, so it does not interleave with
                // other code that synchronizes on the same owner. The original task is passed
                // through.
                synchronized(owner) {
                    owner.b.remove(key)
                    return task
                }
            }
        }
    }
}
