package app.listeners

import android.util.Log
import app.api.ApiResponse
import app.model.GameModel
import com.beltario.funapp.views.activity.SplashScreenActivity
import io.realm.Realm
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Receives the answer of the park's location points (attractions, restaurants, services) for the
 * splash screen: stores every point as a GameModel row, replacing rows with the same key, then lets
 * the splash decide between going on and its retry dialog. The points are either the answer itself
 * (a JSON array) or its "data" array. A failed request stores nothing.
 */
class LocationPointsListener(
    val response: ApiResponse,
    val endpoint: String,
    val activity: SplashScreenActivity
) : ApiResponse.Listener {

    override fun onResult(responseCode: Int) {
        // ApiResponse.success is set when the request succeeded.
        if (response.success) {
            try {
                val answer = JSONTokener(response.body).nextValue()
                val points = if (answer is JSONObject) answer.optJSONArray("data") else answer as? JSONArray
                if (points != null) {
                    val realm = Realm.getDefaultInstance()
                    try {
                        realm.beginTransaction()
                        realm.createOrUpdateAllFromJson(GameModel::class.java, points)
                        realm.commitTransaction()
                    } finally {
                        realm.close()
                    }
                }
            } catch (e: JSONException) {
                Log.e("LocationPoints", "Unreadable answer from $endpoint: $e")
            }
        } else {
            Log.e("LocationPoints", "Request to $endpoint failed: " + response.statusCode)
        }
        activity.checkNetworkAndData()
    }
}
