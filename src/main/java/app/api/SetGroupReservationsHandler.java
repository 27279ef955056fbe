/*
 * Collects the outcome of the virtualQueue/setGroupReservations request into a shared ApiResponse.
 * onSuccess and onFailure each set the success flag and status code, label the response with that
 * path, and store the UTF-8 body, or "error" when the body is null. Each of them calls
 * notifyListener with the constant 1 last.
 */
package app.api;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

public class SetGroupReservationsHandler extends AsyncHttpResponseHandler {
    /**
     * The caller keeps this object and attaches a Listener to it; the handler writes the fields
     * and fires that listener.
     */
    public final ApiResponse response;

    public SetGroupReservationsHandler(DateService dateService, ApiResponse response, String setGroupReservationsUrl) {

        this.response = response;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // statusCode is copied before the body branch, so it is set even when the body falls back
        // to "error".
        response.success = true;
        response.statusCode = statusCode;

        if (bytes != null) {
            // Set the byte array as the response
            String jsonResponse = new String(bytes, StandardCharsets.UTF_8);

            response.endpoint = "virtualQueue/setGroupReservations";
            response.body = jsonResponse;
            response.notifyListener(1);
        } else {
            response.endpoint = "virtualQueue/setGroupReservations";
            response.body = "error";

            response.notifyListener(1);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
        // This is for HTTP status codes (like 404)
        Log.e("Service", "Failed to connect to Server - code " + statusCode);
        // Example: a 404 with a JSON body gives success false, statusCode 404 and that JSON as
        // body.
        response.success = false;
        response.statusCode = statusCode;

        if (bytes != null) {
            try {
                String jsonResponse = new String(bytes, StandardCharsets.UTF_8);
                Log.i("Response", jsonResponse);

                response.endpoint = "virtualQueue/setGroupReservations";
                response.body = jsonResponse;
                response.notifyListener(1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                response.endpoint = "virtualQueue/setGroupReservations";
                response.body = "error";
                response.notifyListener(1);
            }
        } else {
            response.endpoint = "virtualQueue/setGroupReservations";
            response.body = "error";
            response.notifyListener(1);
        }
    }
}
