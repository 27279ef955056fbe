package app.home

import com.google.android.gms.tasks.OnCompleteListener
import android.app.Activity
import android.util.Log
import app.callbacks2.CallbackDispatcher
import app.dialog.ConfirmDialogClickListener
import kotlin.UninitializedPropertyAccessException as HomeLoadException
import app.model.User
import com.beltario.funapp.R
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import io.realm.RealmResults
import io.realm.exceptions.RealmException
import java.util.Date

/**
 * Esta clase maneja la respuesta de la consulta de grupos del usuario, su proposito es cargar el grupo confirmado del usuario
 */
class GroupLoadCallback(
    private val fragment: VirtualQueueFragment,
    private val userRealm: RealmResults<User>,
    private val firestore: FirebaseFirestore,
    private val currentDate: Date
) : OnSuccessListener<QuerySnapshot?> {
    /**
     * A null snapshot throws at task!!. With groups, the reservations of the group are requested;
     * with none, the user is asked to create one.
     */
    override fun onSuccess(task: QuerySnapshot?) {
        var reservationListener: Task<QuerySnapshot?>
        if (!task!!.isEmpty) {
            val groupList = task.documents
            // userRealm must hold at least one user, or index 0 throws.
            fragment.placeholderSubtitle = userRealm[0]!!.getIdContacto()
            var i = 0
            // Each pass overwrites the placeholders, so with several groups the last document's id
            // and memberList remain, and that id goes into the reservations path.
            while (i < groupList.size) {
                fragment.placeholderText = groupList[i].id
                fragment.placeholderTitle = groupList[i].get("memberList").toString()
                i++
            }
            fragment.progressDialog.hide()
            try {
                // mended: a transaction begun here for the read below was never committed
                val savedUser = fragment.realm.where(User::class.java).findAll()
                // Reads users/{userId}/groups/{groupId}/reservations, keeping only reservations
                // created after currentDate, oldest first.
                reservationListener = firestore.collection("users/" + savedUser[0]!!.getIdContacto() + "/groups/" + fragment.placeholderText + "/reservations")
                    .whereGreaterThan("creationTimestamp", currentDate)
                    .orderBy("creationTimestamp", Query.Direction.ASCENDING)
                    .get()
                // Success and failure both go to QueueCallbacks, told apart by mode 1 and 2;
                // completion is handled separately by CallbackDispatcher.
                reservationListener.addOnSuccessListener(TaskExecutors.MAIN_THREAD, QueueCallbacks(
                    fragment,
                    1,
                    ))
                reservationListener.addOnCompleteListener(
                    CallbackDispatcher(
                        fragment,
                        firestore
                    ) as OnCompleteListener<QuerySnapshot?>
                )
                reservationListener.addOnFailureListener(
                    QueueCallbacks(
                        fragment,
                        2,
                    )
                )
            } catch (e: HomeLoadException) {
                Log.d(
                    fragment.logTag,
                    "We detected a error trying to load the user group. Try later $e"
                )
            } catch (e: RealmException) {
                Log.e("Error", "We can't catch the user information. Try later $e")
                // Dialogs are shown only while the activity is not finishing, since showing one on
                // a finishing activity can fail.
                if (!(fragment.fragmentView.context as Activity).isFinishing) {
                    val builderEx = MaterialAlertDialogBuilder(fragment.fragmentView.context)
                    builderEx.setTitle("Oops, esto no debia pasar \uD83D\uDE31")
                    builderEx.setMessage("No podemos detectar al usuario que se registró en la aplicación. Ingresa nuevamente con tu usuario y contraseña e inténtalo nuevamente")
                    builderEx.setPositiveButton(R.string.button_ok, ConfirmDialogClickListener.DIALOG_A)
                    builderEx.setNegativeButton(R.string.button_cancel, ConfirmDialogClickListener.DIALOG_B)
                    builderEx.setCancelable(false)
                    builderEx.show()
                }
            }
        } else {
            fragment.progressDialog.hide()
            if (!(fragment.fragmentView.context as Activity).isFinishing) {
                val builder = MaterialAlertDialogBuilder(fragment.fragmentView.context)
                builder.setMessage(R.string.you_not_have_group_confirmed)
                // 0 and 1 tell GroupDialogClickListener which button was pressed; the dialog
                // cannot be dismissed without choosing one.
                builder.setPositiveButton(R.string.button_do_now, DialogClickListener(fragment, 0))
                builder.setNegativeButton(R.string.button_later, DialogClickListener(fragment, 1))
                builder.setCancelable(false)
                builder.show()
            }
        }
    }
}
