/*
 * Generic response handler whose endpoint label is supplied at construction rather than fixed, so
 * one class serves any request path. Both callbacks write success, statusCode, that label and the
 * decoded body, or "error" if none, into the shared ApiResponse before calling notifyListener.
 */
package app.api;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

public class EndpointHandler extends AsyncHttpResponseHandler {
    /**
     * Copied into response.endpoint on every callback so the listener can tell which request
     * completed; it is not used to build a URL here.
     */
    public final String endpoint;
    public final ApiResponse response;

    public EndpointHandler(ApiResponse response, String endpoint) {

        this.endpoint = endpoint;
        this.response = response;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        response.success = true;
        response.statusCode = statusCode;

        if (responseBody != null) {
            // Set the byte array as the response
            String jsonResponse = new String(responseBody, StandardCharsets.UTF_8);
            response.endpoint = this.endpoint;
            response.body = jsonResponse;
            response.notifyListener(1);
        } else {
            response.endpoint = this.endpoint;
            response.body = "error";
            response.notifyListener(1);
        }
    }

    /**
     * Logs only the status code under the tag "StatusCode OnFailure", for example "404"; the
     * response body is not logged.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // This is for HTTP status codes (like 404)
        Log.e("StatusCode OnFailure", ""+statusCode);
        response.success = false;
        response.statusCode = statusCode;

        if (responseBody != null) {
            try {
                String jsonResponse = new String(responseBody, StandardCharsets.UTF_8);

                response.endpoint = this.endpoint;
                response.body = jsonResponse;
                response.notifyListener(1);
            } catch (NullPointerException e) {
                // Reaching this catch drops any decoded text and reports "error" instead, while
                // the listener is still called.
                e.printStackTrace();
                response.endpoint = this.endpoint;
                response.body = "error";

                response.notifyListener(1);
            }
        } else {
            response.endpoint = this.endpoint;
            response.body = "error";

            response.notifyListener(1);
        }

    }
}
