package http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.HttpEntity;

/**
 * The park server's REST client: a loopj AsyncHttpClient that sends each path under one base URL.
 * The base URL is a setting, the system property "funapp.api.url", read when the client is built;
 * without it the client talks to this machine's loopback address.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "funapp.api.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /** The build type: "release" sends every request to releaseUrl. */
    public Object environment = "release";
    public String releaseUrl;
    public String stagingUrl;
    public String developUrl;
    public String defaultUrl;

    private final AsyncHttpClient client = new AsyncHttpClient();

    // The argument is not used.
    public ApiClient(int code) {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        releaseUrl = baseUrl;
        stagingUrl = baseUrl;
        developUrl = baseUrl;
        defaultUrl = baseUrl;
    }

    public RequestHandle get(String path, ResponseHandlerInterface handler) {
        return client.get(releaseUrl + path, handler);
    }

    /** The same GET, under the other name its callers use. */
    public RequestHandle a(String path, ResponseHandlerInterface handler) {
        return get(path, handler);
    }

    /** Posts the entity (a JSON body) to the path. */
    public RequestHandle post(Context context, HttpEntity entity, String path, ResponseHandlerInterface handler) {
        return client.post(context, releaseUrl + path, entity, "application/json", handler);
    }
}
