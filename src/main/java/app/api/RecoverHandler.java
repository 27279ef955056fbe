/*
 * Handles the reply to the user/recover/ request by copying status, a fixed endpoint label and the
 * UTF-8 body into a shared ApiResponse, then notifying its listener. The success and failure paths
 * differ in the success flag and in the log line written first.
 */
package app.api;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

public class RecoverHandler extends AsyncHttpResponseHandler {
    public final ApiResponse response;

    public RecoverHandler(UserApi userApi, ApiResponse response, String recoverUrl) {

        this.response = response;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // Logs the bare status code, e.g. "200", under the tag Service.
        Log.i("Service", "" + statusCode);
        response.success = true;
        response.statusCode = statusCode;

        if (bytes != null) {
            // Set the byte array as the response
            String jsonResponse = new String(bytes, StandardCharsets.UTF_8);

            // The trailing slash is part of the label, so listeners comparing endpoint must match
            // "user/recover/" exactly.
            response.endpoint = "user/recover/";
            response.body = jsonResponse;
            response.notifyListener(1);
        } else {
            response.endpoint = "user/recover/";
            response.body = "error";

            response.notifyListener(1);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
        // This is for HTTP status codes (like 404)
        Log.e("Service", "Failed to connect to Server - code " + statusCode);
        // statusCode may be a non-2xx code, or 0 when no reply arrived; either way the body falls
        // back to "error" if no bytes came.
        response.success = false;
        response.statusCode = statusCode;

        if (bytes != null) {
            try {
                String jsonResponse = new String(bytes, StandardCharsets.UTF_8);

                response.endpoint = "user/recover/";
                response.body = jsonResponse;
                response.notifyListener(1);
            } catch (NullPointerException e) {
                e.printStackTrace();
                response.endpoint = "user/recover/";
                response.body = "error";
                response.notifyListener(1);
            }
        } else {
            response.endpoint = "user/recover/";
            response.body = "error";
            response.notifyListener(1);
        }
    }
}
