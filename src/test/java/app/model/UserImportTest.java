package app.model;

import static org.junit.Assert.assertEquals;

import io.realm.Realm;
import io.realm.RealmResults;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login job's path: the "data" object of a login answer is imported as a one-element array
 * (as the login handler does) and read back by the screens' query.
 */
@RunWith(RobolectricTestRunner.class)
public class UserImportTest {

    @Test
    public void loginAnswerImportedFromJsonComesBackFromAQuery() throws Exception {
        JSONObject answer = new JSONObject("{\"status\":true,\"data\":{\"tipoDocumento\":\"RUT\","
                + "\"rut\":\"12345678-9\",\"nombre\":\"Ana\",\"apellidoPaterno\":\"Rojas\","
                + "\"correo\":\"ana@example.cl\",\"IdContacto\":\"u-17\",\"esHappyland\":true,\"esBeltario\":false}}");
        JSONArray array = new JSONArray();
        array.put(answer.getJSONObject("data"));

        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(User.class);
        realm.createOrUpdateAllFromJson(User.class, array);
        // A second login with the same tipoDocumento updates that user.
        realm.createOrUpdateAllFromJson(User.class, array);
        realm.commitTransaction();
        realm.close();

        Realm reader = Realm.getDefaultInstance();
        RealmResults<User> users = reader.where(User.class).findAll();
        assertEquals(1, users.size());
        User user = users.get(0);
        assertEquals("Ana", user.getName());
        assertEquals("Rojas", user.realmGet$apellidoPaterno());
        assertEquals("ana@example.cl", user.getEmail());
        assertEquals("u-17", user.getIdContacto());
        assertEquals("12345678-9", user.realmGet$rut());
        assertEquals(Boolean.TRUE, user.realmGet$firstParkFlag());
        assertEquals(Boolean.FALSE, user.realmGet$secondParkFlag());
        reader.close();
    }
}
