/*
 * Checks the login call of UserApi after ParkTest.server() has run. The helper sends one login
 * through UserApi with an ApiResponse whose listener counts callbacks. It waits until that count
 * moves and then requires exactly one callback before returning the response. The test compares
 * the JSON bodies for a right and a wrong password.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.beltario.funapp.ParkTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {

    private ApiResponse login(String user, String pass) throws Exception {
        ParkTest.server();
        ApiResponse response = new ApiResponse(0);
        // The counter is a one-element array because the listener lambda can only capture
        // effectively final locals. Asserting 1 after the wait also catches a listener that fires
        // twice.
        int[] calls = {0};
        response.listener = code -> calls[0]++;
        new UserApi().login(RuntimeEnvironment.getApplication(), "1", user, pass, response);
        ParkTest.idleUntil(() -> calls[0] > 0);
        assertEquals(1, calls[0]);
        return response;
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        ApiResponse right = login("cvaldes", "Parque2024");
        assertTrue(right.success);
        assertEquals(200, right.statusCode);
        JSONObject answer = new JSONObject(right.body);
        assertTrue(answer.getBoolean("status"));
        assertEquals("100245", answer.getJSONObject("data").getString("IdContacto"));

        // A refused login must still give a parseable body with status false and a non-empty
        // data.msj. success and statusCode are not checked for this case.
        ApiResponse wrong = login("cvaldes", "otra");
        JSONObject refusal = new JSONObject(wrong.body);
        assertFalse(refusal.getBoolean("status"));
        assertTrue(refusal.getJSONObject("data").getString("msj").length() > 0);
    }
}
