/*
 * Holds one static ApiClient, built with argument 0, shared through the class.
 */
package app.api;

import http.ApiClient;

public class ClientHolder {
    public static ApiClient client = new ApiClient(0);
}
