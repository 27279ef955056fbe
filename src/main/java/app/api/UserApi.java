/*
 * Sends the user-account requests (login, registration, password retrieval and ticket lookup) as
 * JSON POSTs through one static ApiClient, and reports each reply into an ApiResponse the caller
 * supplies. Every method builds a JSONObject, wraps it in a UTF-8 StringEntity with a JSON content
 * type, and passes an anonymous handler. That handler's callbacks set success, statusCode, a fixed
 * endpoint label and the decoded body or "error", then call notifyListener. Checked exceptions
 * thrown while building the request are rethrown unchecked through Lombok.sneakyThrow, so callers
 * see them without a throws clause.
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

import lombok.Lombok;

import org.json.JSONObject;

public class UserApi {
    /**
     * Shared by all instances and all four methods; the methods keep no other state, so a UserApi
     * instance carries nothing of its own.
     */
    public static ApiClient client = new ApiClient(1);

    /**
     * The password goes under the key "pass" here, unlike register, which uses "password".
     */
    public void login(Context context, String type, String username, String pass, final ApiResponse response) {


        // The try wraps building the body and issuing the post; JSONException declared by put is
        // the checked case it must handle.
        try {
            Log.i("Service", "POST proccess");
            RequestParams params = new RequestParams();
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("type", type);
            jsonParams.put("username", username);
            jsonParams.put("pass", pass);
            // Example: type "a", username "u" and pass "p" give a body holding
            // {"type":"a","username":"u","pass":"p"} encoded as UTF-8.
            StringEntity entity = new StringEntity(jsonParams.toString(), "UTF-8");
            entity.setContentType("application/json; charset=UTF-8");
            client.post(context, entity, "user/login/", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.i("StatusCode OnSuccess", "" + statusCode);
                    // success follows only the HTTP class: any 2xx sets it true, whatever the JSON
                    // says about the login.
                    response.success = true;
                    response.statusCode = statusCode;

                    if (responseBody != null) {
                        // Set the byte array as the response
                        String jsonResponse = new String(responseBody, StandardCharsets.UTF_8);

                        response.endpoint = "user/login/";
                        response.body = jsonResponse;
                        // All fields are written before this call, so the listener reads the
                        // finished response; the argument is the constant 1, not statusCode.
                        response.notifyListener(1);
                    } else {
                        response.endpoint = "user/login/";
                        response.body = "error";

                        response.notifyListener(1);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // This is for HTTP status codes (like 404)
                    Log.e("Service", "Failed to connect to Server - code " + statusCode);
                    // A failed login reply still stores its body, if any, so the listener can read
                    // the error payload from body.
                    response.success = false;
                    response.statusCode = statusCode;

                    if (responseBody != null) {
                        try {
                            String jsonResponse = new String(responseBody, StandardCharsets.UTF_8);

                            response.endpoint = "user/login/";
                            response.body = jsonResponse;
                            response.notifyListener(1);
                        } catch (NullPointerException e) {
                            // This branch replaces any decoded text with "error" so the listener
                            // is still called.
                            e.printStackTrace();
                            response.endpoint = "user/login/";
                            response.body = "error";

                            response.notifyListener(1);
                        }
                    } else {
                        response.endpoint = "user/login/";
                        response.body = "error";

                        response.notifyListener(1);
                    }
                }
            });
        } catch (Exception e) {
            // sneakyThrow rethrows e itself with its original type; the throw statement only marks
            // the path as ending, since the call never returns normally.
            throw Lombok.sneakyThrow(e);
        }
    }

    /**
     * All fourteen string fields are sent under keys matching their parameter names except pass,
     * which goes out as "password"; a null argument leaves its key out, because JSONObject.put
     * with a null value removes the key.
     */
    public void register(Context context, String email, String name, String lastName, String secondLastName, String fixedPhone, String mobilePhone,
                         String birthday, String rut, String gender, String city, String address, String pass, String region, String town, final ApiResponse response) {

        JSONObject jsonParams = new JSONObject();
        // The JSONObject is created outside the try, but put declares JSONException, so the puts
        // sit inside it.
        try {
            jsonParams.put("email", email);
            jsonParams.put("name", name);
            jsonParams.put("lastName", lastName);
            jsonParams.put("secondLastName", secondLastName);
            jsonParams.put("fixedPhone", fixedPhone);
            jsonParams.put("mobilePhone", mobilePhone);
            jsonParams.put("birthday", birthday);
            jsonParams.put("rut", rut);
            jsonParams.put("gender", gender);
            jsonParams.put("city", city);
            jsonParams.put("address", address);
            jsonParams.put("password", pass);
            jsonParams.put("region", region);
            jsonParams.put("town", town);


            StringEntity entity = new StringEntity(jsonParams.toString(), "UTF-8");
            entity.setContentType("application/json; charset=UTF-8");
            // Posts to user/register/ with the same handler shape as login; only the endpoint
            // label and log tags differ.
            client.post(context, entity, "user/register/", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.i("Service", "" + statusCode);
                    // A 2xx reply marks registration successful even if the body is absent, in
                    // which case body is "error".
                    response.success = true;
                    response.statusCode = statusCode;

                    if (responseBody != null) {
                        // Set the byte array as the response
                        String jsonResponse = new String(responseBody, StandardCharsets.UTF_8);

                        response.endpoint = "user/register/";
                        response.body = jsonResponse;
                        response.notifyListener(1);
                    } else {
                        response.endpoint = "user/register/";
                        response.body = "error";

                        response.notifyListener(1);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // This is for HTTP status codes (like 404)
                    Log.e("\uD83C\uDF10", "Failed to connect to Server" + " - code " + statusCode);
                    // statusCode is usually 0 when no HTTP reply arrived; responseBody is then
                    // null and body becomes "error".
                    response.success = false;
                    response.statusCode = statusCode;

                    if (responseBody != null) {
                        try {
                            String jsonResponse = new String(responseBody, StandardCharsets.UTF_8);

                            response.endpoint = "user/register/";
                            response.body = jsonResponse;
                            response.notifyListener(1);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            response.endpoint = "user/register/";
                            response.body = "error";

                            response.notifyListener(1);
                        }
                    } else {
                        response.endpoint = "user/register/";
                        response.body = "error";

                        response.notifyListener(1);
                    }

                }
            });
        } catch (Exception e) {
            // Callers can still catch the original exception type by catching Exception.
            throw Lombok.sneakyThrow(e);
        }
    }

    /**
     * Sends the email together with a type field fixed to the string "1"; in the JSON it is a
     * string, not a number.
     */
    public void getPassword(Context context, String email, final ApiResponse response) {
        try {
            RequestParams params = new RequestParams();
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("email", email);
            // Example: email "x" produces {"email":"x","type":"1"}.
            jsonParams.put("type", "1");

            StringEntity entity = new StringEntity(jsonParams.toString(), "UTF-8");
            entity.setContentType("application/json; charset=UTF-8");
            // Reply handling matches login's, with endpoint fixed to "pass/getPass/".
            client.post(context, entity, "pass/getPass/", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.i("Service", "" + statusCode);
                    response.success = true;
                    // Set before the body branch, so a 2xx reply without a body still records its
                    // code.
                    response.statusCode = statusCode;

                    if (responseBody != null) {
                        // Set the byte array as the response
                        String jsonResponse = new String(responseBody, StandardCharsets.UTF_8);

                        response.endpoint = "pass/getPass/";
                        response.body = jsonResponse;
                        response.notifyListener(1);
                    } else {
                        response.endpoint = "pass/getPass/";
                        response.body = "error";

                        response.notifyListener(1);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // This is for HTTP status codes (like 404)
                    Log.e("Service", "Failed to connect to Server - code " + statusCode);
                    // Failure keeps whatever body the server sent, so the listener sees it in body
                    // with success false.
                    response.success = false;
                    response.statusCode = statusCode;

                    if (responseBody != null) {
                        try {
                            String jsonResponse = new String(responseBody, StandardCharsets.UTF_8);

                            response.endpoint = "pass/getPass/";
                            response.body = jsonResponse;
                            response.notifyListener(1);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            response.endpoint = "pass/getPass/";
                            response.body = "error";

                            response.notifyListener(1);
                        }
                    } else {
                        // With no body at all, body reads "error" and statusCode holds what the
                        // library passed.
                        response.endpoint = "pass/getPass/";
                        response.body = "error";

                        response.notifyListener(1);
                    }

                }
            });
        } catch (Exception e) {
            throw Lombok.sneakyThrow(e);
        }
    }

    /**
     * Posts only the email to ticket/getTicket/ and reports through the same four response fields
     * as the other methods.
     */
    public void getTicket(Context context, String email, final ApiResponse response) {
        try {
            RequestParams params = new RequestParams();
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("email", email);

            // The entity holds just the email object in UTF-8; a null email yields {} because put
            // removes null values.
            StringEntity entity = new StringEntity(jsonParams.toString(), "UTF-8");
            entity.setContentType("application/json; charset=UTF-8");
            client.post(context, entity, "ticket/getTicket/", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.i("Service", "" + statusCode);
                    // A 2xx with a null body still reports success, with body "error", so
                    // listeners check both fields.
                    response.success = true;
                    response.statusCode = statusCode;

                    if (responseBody != null) {
                        // Set the byte array as the response
                        String jsonResponse = new String(responseBody, StandardCharsets.UTF_8);

                        response.endpoint = "ticket/getTicket/";
                        response.body = jsonResponse;
                        // The decoded text is handed over unparsed; nothing here reads the ticket
                        // out of the JSON.
                        response.notifyListener(1);
                    } else {
                        response.endpoint = "ticket/getTicket/";
                        response.body = "error";

                        response.notifyListener(1);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // This is for HTTP status codes (like 404)
                    Log.e("Service", "Failed to connect to Server - code " + statusCode);
                    // Non-2xx replies and failed connections set success false; a body that is
                    // present is stored as-is.
                    response.success = false;
                    response.statusCode = statusCode;

                    if (responseBody != null) {
                        try {
                            String jsonResponse = new String(responseBody, StandardCharsets.UTF_8);

                            response.endpoint = "ticket/getTicket/";
                            response.body = jsonResponse;
                            response.notifyListener(1);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            response.endpoint = "ticket/getTicket/";
                            response.body = "error";

                            response.notifyListener(1);
                        }
                    } else {
                        response.endpoint = "ticket/getTicket/";
                        response.body = "error";

                        response.notifyListener(1);
                    }

                }
            });
        } catch (Exception e) {
            // Same rethrow as the other methods, so a failure while building the request escapes
            // as the original exception.
            throw Lombok.sneakyThrow(e);
        }
    }


}
