/*
 * Maps the reply to the ticket/validateTicket/ request onto a shared ApiResponse: success flag,
 * status code, fixed endpoint label, and body text decoded as UTF-8, with "error" used when no
 * body arrived. Each callback ends by calling notifyListener, after all fields are written.
 */
package app.api;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

public class ValidateTicketHandler extends AsyncHttpResponseHandler {
    /**
     * Public and final; it is the only state this handler keeps between construction and callback.
     */
    public final ApiResponse response;

    public ValidateTicketHandler(DateService dateService, ApiResponse response, String validateTicketUrl) {

        this.response = response;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // Any 2xx reply takes this path; a zero-length body is non-null, so it is stored as
        // decoded text rather than "error".
        response.success = true;
        response.statusCode = statusCode;

        if (bytes != null) {
            // Set the byte array as the response
            String jsonResponse = new String(bytes, StandardCharsets.UTF_8);

            response.endpoint = "ticket/validateTicket/";
            response.body = jsonResponse;
            response.notifyListener(1);
        } else {
            response.endpoint = "ticket/validateTicket/";
            response.body = "error";

            response.notifyListener(1);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
        // This is for HTTP status codes (like 404)
        Log.e("Service", "Failed to connect to Server - code " + statusCode);
        response.success = false;
        response.statusCode = statusCode;

        if (bytes != null) {
            try {
                String jsonResponse = new String(bytes, StandardCharsets.UTF_8);
                // Logs the raw failure body, which then becomes response.body unchanged.
                Log.i("Response: ", jsonResponse);

                response.endpoint = "ticket/validateTicket/";
                response.body = jsonResponse;
                response.notifyListener(1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                response.endpoint = "ticket/validateTicket/";
                response.body = "error";
                response.notifyListener(1);
            }
        } else {
            response.endpoint = "ticket/validateTicket/";
            response.body = "error";
            response.notifyListener(1);
        }
    }
}
