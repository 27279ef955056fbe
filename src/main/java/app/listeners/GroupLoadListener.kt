package app.listeners

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.callbacks2.CallbackDispatcher
import app.dialog.ConfirmDialogClickListener
import kotlin.UninitializedPropertyAccessException as HomeLoadException
import com.google.firebase.firestore.EventListener
import app.home.GroupLoadCallback
import app.home.VirtualQueueFragment
import app.model.GameModel
import app.model.User
import app.ticketing.VirtualQueueGamesAdapter
import com.beltario.funapp.R
import com.beltario.funapp.views.activity.MyGroupChecklistActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import io.realm.exceptions.RealmException
import java.util.Date

/**
 * One listener with two targets. mode 0 drives MyGroupChecklistActivity and mode 1 drives
 * VirtualQueueFragment, and the public constructors fix the mode to match the target type.
 */
class GroupLoadListener private constructor(
    val mode: Int,
    val target: Any,
    val firestore: FirebaseFirestore,
    val serverDate: Date
) : EventListener<Any?> {

    constructor(fragment: VirtualQueueFragment, firestore: FirebaseFirestore, serverDate: Date) :
        this(1, fragment, firestore, serverDate)

    constructor(myGroupChecklistActivity: MyGroupChecklistActivity, firestore: FirebaseFirestore, serverDate: Date) :
        this(0, myGroupChecklistActivity, firestore, serverDate)

    override fun onEvent(value: Any?, error: FirebaseFirestoreException?) {
        val ERROR_LOAD_USER_GROUP = "We detected a error trying to load the user group. Try later "
        val ERROR_LOAD_USER_GROUP_REALM = "We can't catch the user information. Try later "

        when(mode){
            0 -> {
                // Mode 0 only checks whether any group documents exist. The group data itself
                // comes from the follow-up query below.
                val myGroupChecklistActivity = target as MyGroupChecklistActivity
                if (error != null) {
                    // On error the loading layout is left as it was.
                    Log.e("Err", "We catch an error trying to get all games reserved. Sorry: $error")
                } else {
                    val snapshot = value as QuerySnapshot?
                    if (snapshot != null) {
                        val groups = snapshot.documents
                        if (groups.size > 0) {
                            myGroupChecklistActivity.layoutMyGroupLoading.visibility = View.GONE
                            myGroupChecklistActivity.layoutMyGroupNotAvailable.visibility = View.GONE
                            myGroupChecklistActivity.layoutMyGroupAvailable.visibility = View.VISIBLE
                            try {
                                val realm = myGroupChecklistActivity.realm
                                // At least one User must be stored in Realm, and the first one is
                                // treated as the current user. With none, users[0] fails, and
                                // neither catch handles that.
                                val users =
                                    realm.where(User::class.java).findAll()
                                val userDbRef =
                                    firestore.collection("users/" + users[0]!!.idContacto + "/groups").whereEqualTo("groupLeaderUid", users[0]!!.idContacto).whereGreaterThanOrEqualTo("lastUpdate", serverDate).get()
                                // The success callback runs on the main thread, so it can update
                                // views directly.
                                userDbRef.addOnSuccessListener(TaskExecutors.MAIN_THREAD, CallbackDispatcher(myGroupChecklistActivity, users))
                                userDbRef.addOnFailureListener(LoadFailureListener(myGroupChecklistActivity, 1))
                                // mended: the saved group is listed once the query has filled it in
                                userDbRef.addOnCompleteListener(TaskExecutors.MAIN_THREAD, ChecklistBottomNavListener(myGroupChecklistActivity, 0))
                            } catch (e: HomeLoadException) {
                                Log.e(
                                    myGroupChecklistActivity.TAG,
                                    ERROR_LOAD_USER_GROUP + e
                                )
                            } catch (e: RealmException) {
                                Log.e(
                                    myGroupChecklistActivity.TAG,
                                    ERROR_LOAD_USER_GROUP_REALM + e
                                )
                            }
                        } else {
                            // An empty snapshot shows the not-available state. A null snapshot
                            // changes nothing.
                            myGroupChecklistActivity.showNotAvailable()
                        }
                    }
                }
            }
            else -> {
                val fragment = target as VirtualQueueFragment
                if (error != null) {
                    Log.e("Err", "We catch an error trying to get all games reserved. Sorry: $error")
                } else {
                    val snapshot = value as QuerySnapshot?
                    if (snapshot != null) {
                        val docs = snapshot.documents
                        // Cleared before the loop so that each event rebuilds the game list
                        // instead of appending to it.
                        fragment.gameList.clear()

                        if (docs.size > 0) {
                            for (j in docs.indices) {
                                val documentSnapshot = docs[j]
                                // Documents without an id are skipped. Every id that is present
                                // must match a GameModel stored locally, or rowGame[0] fails.
                                if (documentSnapshot.getLong("id") != null) {
                                    //load group info from realm
                                    val realm = fragment.realm
                                    val gameId = documentSnapshot.getLong("id")
                                    val rowGame = realm.where(GameModel::class.java)
                                        .equalTo("gameId", gameId)
                                        .findAll()
                                    fragment.gameList.add(rowGame[0]!!)
                                }
                                // True only on the last document, so the dialog and the group
                                // query start once per event, after all games are collected. This
                                // happens even when that last document had no id.
                                if ((j + 1) == docs.size) {
                                    val loadingBuilder: AlertDialog.Builder =
                                        AlertDialog.Builder(fragment.fragmentView.context)
                                            .setView(R.layout.layout_loading_group_dialog)
                                    // The dialog cannot be dismissed by the user. It is kept on
                                    // the fragment, and hidden when the group query ends.
                                    loadingBuilder.setCancelable(false)
                                    View.inflate(loadingBuilder.context, R.layout.layout_loading_group_dialog, null)
                                    val loadingDialog = loadingBuilder.create()
                                    fragment.loadingDialog = loadingDialog
                                    loadingDialog.show()
                                    try {
                                        fragment.virtualQueueLoading.visibility = View.GONE
                                        fragment.virtualQueueReady.visibility = View.VISIBLE

                                        // The reservations are emptied before the group query
                                        // starts, so none from an earlier event remain while it
                                        // runs.
                                        fragment.reservations.clear()
                                        fragment.reservationProgressBar.visibility = View.VISIBLE
                                        fragment.virtualQueueReservedRecyclerView.visibility = View.INVISIBLE
                                        val realm = fragment.realm

                                        val users =
                                            realm.where(User::class.java).findAll()
                                        val userDbRef =
                                            firestore.collection("users/" + users[0]!!.idContacto + "/groups").whereEqualTo("groupLeaderUid", users[0]!!.idContacto).whereGreaterThanOrEqualTo("lastUpdate", serverDate).get()
                                        // The callback gets the same firestore and serverDate this
                                        // listener was built with.
                                        userDbRef.addOnSuccessListener(
                                            TaskExecutors.MAIN_THREAD,
                                            GroupLoadCallback(fragment, users, firestore, serverDate)
                                        )
                                        userDbRef.addOnFailureListener(
                                            TaskExecutors.MAIN_THREAD,
                                            OnFailureListener {
                                                Log.e(fragment.logTag, ERROR_LOAD_USER_GROUP + it)
                                                fragment.progressDialog.hide()
                                                fragment.stopLoading()
                                            })
                                    } catch (e: HomeLoadException) {
                                        Log.d(
                                            fragment.logTag,
                                            ERROR_LOAD_USER_GROUP + e
                                        )
                                    } catch (e: RealmException) {
                                        Log.e(
                                            "Error",
                                            ERROR_LOAD_USER_GROUP_REALM + e
                                        )
                                        // The fragment's context must be an Activity. The alert is
                                        // skipped while that Activity is finishing, because
                                        // showing a dialog on a closing window throws.
                                        if (!(fragment.fragmentView.context as Activity).isFinishing) {
                                            val alertBuilder = MaterialAlertDialogBuilder(fragment.fragmentView.context)
                                            alertBuilder.setTitle("Oops, esto no debia pasar \ud83d\ude31")
                                            alertBuilder.setMessage("No podemos detectar al usuario que se registro en la aplicaci\u00f3n. Ingresa nuevamente con tu usuario y contrase\u00f1a e int\u00e9ntalo nuevamente")
                                            val confirm: AlertDialog.Builder =
                                                alertBuilder.setPositiveButton(
                                                    R.string.button_ok,
                                                    ConfirmDialogClickListener.DIALOG_A
                                                ).setNegativeButton(
                                                    R.string.button_cancel,
                                                    ConfirmDialogClickListener.DIALOG_B
                                                )
                                            // Not cancelable, so the alert can only be closed with
                                            // one of its two buttons.
                                            confirm.setCancelable(false)
                                            confirm.show()
                                        }
                                    }
                                }
                            }
                            // A new layout manager and adapter are set on every event, and the
                            // adapter is given the gameList just rebuilt.
                            fragment.gamesRecyclerView.setLayoutManager(
                                LinearLayoutManager(
                                    fragment.fragmentView.context,
                                    RecyclerView.VERTICAL,
                                    false
                                )
                            )
                            // mended: the group (placeholderTitle/Subtitle/Text) is read when a game
                            // is tapped, as GroupLoadCallback sets it after this adapter is built
                            fragment.gamesRecyclerView.adapter = VirtualQueueGamesAdapter(
                                fragment,
                                fragment.gameList
                            )
                            fragment.gamesRecyclerView.adapter!!.notifyDataSetChanged()
                            fragment.gamesRecyclerView.visibility = View.VISIBLE
                            fragment.gamesProgressBar.visibility = View.GONE
                        } else {
                            // gameList has already been cleared at this point, so no games from an
                            // earlier event remain.
                            fragment.showNoGamesState()
                        }
                    }
                }
            }
        }
    }
}
