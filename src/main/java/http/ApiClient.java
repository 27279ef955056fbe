package http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The park server's REST client: a loopj AsyncHttpClient that sends each path under one base URL.
 * The base URL is a setting, the system property "funapp.api.url", read when the client is built;
 * without it the client talks to this machine's loopback address.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "funapp.api.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /** The build type: "release" sends every request to releaseUrl. */
    public String environment = "release";
    public String releaseUrl;
    public String stagingUrl;
    public String developUrl;
    public String defaultUrl;

    /**
     * loopj runs every request of a client on one shared HttpContext, where a request's interceptors
     * read "the" connection: with two requests at once (the tickets and the passes), one could read
     * the other's released connection and fail. Each request gets its own context over the shared one.
     */
    private final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface handler, Context context) {
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, handler, context);
        }
    };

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

    /** Posts the entity (a JSON body) to the path. */
    public RequestHandle post(Context context, HttpEntity entity, String path, ResponseHandlerInterface handler) {
        return client.post(context, releaseUrl + path, entity, "application/json", handler);
    }
}
