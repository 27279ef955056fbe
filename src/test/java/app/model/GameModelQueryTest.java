/*
 * Checks the GameModel queries that the map and search screens use, against a default Realm seeded
 * from a JSON literal: a filter by lpType, a height filter with one row per name sorted by name,
 * and a lookup by gameId. The one test imports the rows, queries that same Realm instance and
 * closes it at the end.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The GameModel queries the map and the search screens run, over points imported from JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class GameModelQueryTest {

    /**
     * There are four points: three have lpType 1 and one has lpType 2. Ids 2 and 3 share a name,
     * and only id 1 carries time and coordinates, which the gameId lookup reads back.
     */
    private static final String POINTS = "["
            + "{\"id\":1,\"name\":\"Rueda\",\"lpType\":1,\"LVPS\":1,\"gameId\":11,\"time\":20,\"gameHeightTypeIds\":\"1,2\",\"lat\":-33.4,\"lng\":-70.6},"
            + "{\"id\":2,\"name\":\"Carrusel\",\"lpType\":1,\"gameId\":12,\"gameHeightTypeIds\":\"2,3\"},"
            + "{\"id\":3,\"name\":\"Carrusel\",\"lpType\":1,\"gameId\":13,\"gameHeightTypeIds\":\"2\"},"
            + "{\"id\":4,\"name\":\"Cafe\",\"lpType\":2,\"restorantId\":5,\"gameHeightTypeIds\":\"2\"}]";

    @Test
    public void mapAndSearchQueriesFindTheImportedPoints() throws Exception {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Clearing GameModel inside the transaction keeps rows left in the default Realm by
        // earlier tests from changing the counts.
        realm.delete(GameModel.class);
        realm.createOrUpdateAllFromJson(GameModel.class, new JSONArray(POINTS));
        realm.commitTransaction();

        // The attractions tab.
        assertEquals(3, realm.where(GameModel.class).equalTo("lpType", 1).findAll().size());

        // The height filter: one point per name, by name.
        RealmResults<GameModel> filtered = realm.where(GameModel.class).equalTo("lpType", 1).and()
                .contains("gameHeightTypeIds", "2").and().distinct("name").sort("name", Sort.ASCENDING).findAll();
        // Ids 1, 2 and 3 all contain "2" in gameHeightTypeIds, and distinct on name folds ids 2
        // and 3 into one row, so two rows remain.
        assertEquals(2, filtered.size());
        assertEquals("Carrusel", filtered.get(0).getName());
        // Checks which of the two same-named rows distinct keeps: the one with gameId 12, not 13.
        assertEquals(12, filtered.get(0).getGameId());
        assertEquals("Rueda", filtered.get(1).getName());

        // The point a search result or a reservation picks by its game id.
        GameModel game = realm.where(GameModel.class).equalTo("gameId", 11).findAll().get(0);
        assertEquals("Rueda", game.getName());
        // The JSON field time comes back through getWaitTime.
        assertEquals(20, game.getWaitTime());
        assertEquals(-33.4, game.getLatitude(), 1e-4);
        realm.close();
    }
}
