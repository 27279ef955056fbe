package app.listeners

import app.model.User
import com.beltario.funapp.views.activity.LoginActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import io.realm.Realm
import org.json.JSONArray

/**
 * Completes a user name/password login once the anonymous Firebase sign-in has finished: stores the
 * user the park server answered with (replacing a stored user with the same key), closes the Realm
 * it was given and opens the main screen. A failed sign-in is left to the failure listener
 * registered beside this one, which closes the Realm and tells the user.
 */
class LoginCompleteListener(
    val activity: LoginActivity,
    val realm: Realm,
    val users: JSONArray
) : OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        if (!task.isSuccessful) {
            return
        }
        realm.beginTransaction()
        realm.createOrUpdateAllFromJson(User::class.java, users)
        realm.commitTransaction()
        realm.close()
        activity.navigateToMain()
    }
}
