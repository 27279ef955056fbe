/*
 * Fetches the "date" endpoint with a GET on the static dateClient and reports the outcome into an
 * ApiResponse the caller supplies. The anonymous handler writes success, statusCode, endpoint and
 * body, and only then calls notifyListener, so the listener reads fields that are already filled.
 * A listener is looked up when the callback runs, so one attached after that point is not told of
 * this result.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import http.ApiClient;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class DateService {

    public static ApiClient client = new ApiClient(1);
    public static ApiClient dateClient = new ApiClient(0);

    /**
     * Returns nothing; the result reaches the caller only through the response's fields and
     * listener.
     */
    public void fetchDate(Context context, final ApiResponse response) {
        RequestParams params = new RequestParams();
        JSONObject jsonParams = new JSONObject();
        StringEntity entity = null;
        entity = new StringEntity(jsonParams.toString(), "UTF-8");
        entity.setContentType("application/json; charset=UTF-8");

        dateClient.get("date", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A 2xx reply sets success true even when the body is absent; the body then reads
                // "error".
                response.success = true;
                response.statusCode = statusCode;

                if (responseBody != null) {
                    // Set the byte array as the response
                    String jsonResponse = new String(responseBody, StandardCharsets.UTF_8);

                    response.endpoint = "date";
                    response.body = jsonResponse;
                    // Passes the constant 1 rather than statusCode; listeners read the real status
                    // from the response.
                    response.notifyListener(1);
                }
                else {
                    response.endpoint = "date";
                    response.body = "error";

                    response.notifyListener(1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // This is for HTTP status codes (like 404)
                Log.e("Service", "Failed to connect to Server - code " + statusCode);
                // Non-2xx replies and connection failures land here; with no connection the
                // library usually passes statusCode 0 and a null responseBody, giving body
                // "error".
                response.success = false;
                response.statusCode = statusCode;

                if (responseBody != null) {
                    try {
                        String jsonResponse = new String(responseBody, StandardCharsets.UTF_8);
                        Log.i("Response: ", jsonResponse);

                        response.endpoint = "date";
                        response.body = jsonResponse;
                        response.notifyListener(1);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        // On this path the body becomes "error" while endpoint still names the
                        // request.
                        response.endpoint = "date";
                        response.body = "error";

                        response.notifyListener(1);
                    }
                } else {
                    response.endpoint = "date";
                    response.body = "error";

                    response.notifyListener(1);
                }

            }
        });

    }
}
