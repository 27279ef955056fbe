/*
 * Posts a topics payload as a JSON body to an endpoint whose base URL is picked from the
 * environment field of the static urlConfig, and reports the reply into an ApiResponse the caller
 * supplies. The handler is built first, then a client chosen by whether the calling thread has a
 * Looper, then headers and timeout, and the post goes out last. Each callback fills success,
 * statusCode, endpoint and body before notifying the listener.
 */
package app.api;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import http.ApiClient;

import java.nio.charset.StandardCharsets;

public class TopicsService {
    /**
     * Read on every call for environment and the four base URLs; nothing in this class changes it.
     */
    public static ApiClient urlConfig = new ApiClient(2);

    public static void postTopics(Context context, String jsonBody, final String endpoint, final ApiResponse response) {
        RequestParams params = new RequestParams();
        // The whole jsonBody string becomes the value of a single "topics" key, not the top-level
        // body.
        params.put("topics", jsonBody);
        // Makes the library send the params as a JSON object instead of form encoding.
        params.setUseJsonStreamer(true);

        final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                response.success = true;
                response.statusCode = statusCode;

                if (bytes != null) {
                    // Set the byte array as the response
                    String jsonResponse = new String(bytes, StandardCharsets.UTF_8);

                    // endpoint here is the caller's argument, so the label matches whatever path
                    // was posted to.
                    response.endpoint = endpoint;
                    response.body = jsonResponse;
                    response.notifyListener(1);
                } else {
                    response.endpoint = endpoint;
                    response.body = "error";

                    response.notifyListener(1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                response.success = false;
                response.statusCode = statusCode;

                if (bytes != null) {
                    try {
                        String jsonResponse = new String(bytes, StandardCharsets.UTF_8);

                        response.endpoint = endpoint;
                        response.body = jsonResponse;
                        response.notifyListener(1);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        response.endpoint = endpoint;
                        response.body = "error";

                        response.notifyListener(1);
                    }
                } else {
                    response.endpoint = endpoint;
                    response.body = "error";

                    response.notifyListener(1);
                }

            }
        };
        handler.setCharset("UTF-8");
        // With a SyncHttpClient, post blocks until the reply and runs the callbacks on this thread
        // before returning.
        AsyncHttpClient client = null;
        // Without a Looper on this thread the request has to run synchronously.
        if (Looper.myLooper() == null)
            client = new SyncHttpClient();
        else
            client = new AsyncHttpClient();

        client.addHeader("Content-Type", "application/json");
        client.addHeader("charset", "UTF-8");
        // 2 * 60 * 1000 = 120000 ms, a two-minute timeout.
        client.setTimeout(2 * 60 * 1000);

        // environment must be non-null or this line throws. Any value other than release,
        // staging or develop falls through to defaultUrl.
        if (urlConfig.environment.equals("release")) {
            // The URL is the base plus endpoint with no separator added between them; only this
            // branch skips the debug log.
            client.post(urlConfig.releaseUrl + endpoint, params, handler);
        } else if (urlConfig.environment.equals("staging")) {
            Log.d("\uD83C\uDF10", urlConfig.stagingUrl + endpoint);
            client.post(urlConfig.stagingUrl + endpoint, params, handler);
        } else if (urlConfig.environment.equals("develop")) {
            Log.d("\uD83C\uDF10", urlConfig.developUrl + endpoint);
            client.post(urlConfig.developUrl + endpoint, params, handler);
        } else {
            Log.d("\uD83C\uDF10", urlConfig.defaultUrl + endpoint);
            client.post(urlConfig.defaultUrl + endpoint, params, handler);
        }

    }
}
