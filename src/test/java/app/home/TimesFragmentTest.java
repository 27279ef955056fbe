/*
 * Tests of the wait-times tab against the park DocumentStore. A helper turns on the testing switch
 * in settings/waitTimes so the tab opens. The tests then change wait-time documents and watch each
 * value reach the GameModel rows in Realm and the tab's list. Each test reads the documents it
 * will touch first and writes them back in finally, so later tests see the same store. Also
 * covered: rounding, the "--" mark for a closed ride, an unparsable time, listeners removed when
 * the tab is left, and the settings fields the main screen reads.
 */
package app.home;

import static app.home.MapFragmentTest.rows;
import static app.home.MapFragmentTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.GameModel;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import parkserver.DocumentStore;

/** The wait-times tab (TIEMPOS): times watched on the park server, kept in Realm and listed. */
@RunWith(RobolectricTestRunner.class)
public class TimesFragmentTest {

    private static final String SETTINGS = "settings/waitTimes";

    /**
     * fields alternate key and value, for example "queueTime", 40 giving {queueTime=40}. Keys must
     * be Strings, and an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static void write(String path, Object... fields) {
        Map<String, Object> doc = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            doc.put((String) fields[i], fields[i + 1]);
        }
        DocumentStore.get().write(path, doc, true);
    }

    private static int realmTime(int gameId) {
        // get(0) takes the first row with that gameId and throws if there is none.
        return Realm.getDefaultInstance().where(GameModel.class).equalTo("gameId", gameId).findAll().get(0).getWaitTime();
    }

    /** The main screen with the back office's testing switch on, and a tap on the times tab. */
    private static MainActivity openTimes() throws Exception {
        // The switch is written before the main screen starts so it is in place when the screen
        // first reads settings; the wait then confirms the screen picked it up.
        write(SETTINGS, "waitTimesInTesting", true);
        MainActivity main = startMain().get();
        ParkTest.idleUntil(() -> main.isTimeEnabled);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_time);
        ParkTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("TIEMPOS") != null);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("TIEMPOS").getView().findViewById(R.id.recyclerViewTime);
    }

    private static String timeOf(RecyclerView list, String name) {
        // Titles and numbers are read as two lists and paired by index, so both must come from the
        // same rows in the same order.
        int index = rows(list, R.id.row_time_title).indexOf(name);
        return rows(list, R.id.row_time_number).get(index);
    }

    @Test
    public void aChangedWaitTimeReachesRealmAndTheList() throws Exception {
        ParkTest.startProcess();
        Map<String, Object> settings = DocumentStore.get().read(SETTINGS);
        Map<String, Object> wait = DocumentStore.get().read("wait-times/6");
        try {
            MainActivity main = openTimes();
            RecyclerView list = list(main);
            // Eleven timed rows are expected once the list fills.
            ParkTest.idleUntil(() -> rows(list, R.id.row_time_title).size() == 11);
            assertEquals("5", rows(list, R.id.row_time_number).get(0));
            assertEquals("35", timeOf(list, "Montaña Rusa Cóndor"));
            assertEquals("20", timeOf(list, "Barco Pirata"));

            // Document 6 is the one shown as "Barco Pirata", so its new queue time must reach
            // Realm and then that row.
            write("wait-times/6", "queueTime", 40);
            ParkTest.idleUntil(() -> realmTime(6) == 40);
            assertEquals("40", timeOf(list, "Barco Pirata"));

            SwipeRefreshLayout swipe = main.findViewById(R.id.swiperRecyclerViewTime);
            // ReflectionHelpers reaches the private listener, since the test calls the refresh
            // directly without any touch events.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
            // The refresh must turn the spinner off and leave the same eleven rows.
            assertFalse(swipe.isRefreshing());
            assertEquals(11, rows(list, R.id.row_time_title).size());

            // Once the tab is left its wait-time listeners are removed.
            ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_home);
            ParkTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("TIEMPOS") == null);
            // After the tab is left, a new value plus an idle must leave Realm at 40, which shows
            // nothing was still listening.
            write("wait-times/6", "queueTime", 20);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(40, realmTime(6));
        } finally {
            // The saved copies are written back even when an assert fails, with false as the third
            // argument.
            DocumentStore.get().write("wait-times/6", wait, false);
            DocumentStore.get().write(SETTINGS, settings, false);
        }
    }

    @Test
    public void timesAreRoundedDownToStepsOfFiveFrom5To60AndClosedShowsTheMark() throws Exception {
        ParkTest.startProcess();
        Map<String, Object> settings = DocumentStore.get().read(SETTINGS);
        Map<String, Object> saved = DocumentStore.get().read("wait-times/7");
        try {
            RecyclerView list = list(openTimes());
            // Each case is {queueTime, productionStatus, expected}. 23 gives 20 and 59 gives 55,
            // rounding down to a multiple of 5; 3 is raised to 5 and 75 is capped at 60. Status 0
            // stores 999, which the row shows as "--".
            int[][] cases = {{23, 1, 20}, {3, 1, 5}, {75, 1, 60}, {59, 1, 55}, {30, 0, 999}};
            for (int[] c : cases) {
                write("wait-times/7", "queueTime", c[0], "productionStatus", c[1]);
                // The loop variable c is effectively final in each pass, so the lambda can capture
                // it.
                ParkTest.idleUntil(() -> realmTime(7) == c[2]);
                assertEquals(c[2], realmTime(7));
                assertEquals(c[2] == 999 ? "--" : String.valueOf(c[2]), timeOf(list, "Tren Minero"));
            }

            // A queue time that doesn't parse leaves no write open: the next one is stored.
            write("wait-times/7", "queueTime", "pronto", "productionStatus", 1);
            // The parse failure surfaces from the looper as a NumberFormatException while idling;
            // the write of 15 that follows must still be stored.
            assertThrows(NumberFormatException.class, () -> shadowOf(Looper.getMainLooper()).idle());
            write("wait-times/7", "queueTime", 15);
            ParkTest.idleUntil(() -> realmTime(7) == 15);
            assertEquals(15, realmTime(7));

            // A time for a game no longer stored as timed is skipped.
            Realm.getDefaultInstance().executeTransaction(r -> r.where(GameModel.class).equalTo("gameId", 7).findAll().get(0).realmSet$LVPS(0));
            write("wait-times/7", "queueTime", 45);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(15, realmTime(7));
        } finally {
            DocumentStore.get().write("wait-times/7", saved, false);
            DocumentStore.get().write(SETTINGS, settings, false);
        }
    }

    /** The settings document as the main screen reads it, and the tab following its switches. */
    @Test
    public void settingsSetTheMainScreenAndSwitchingThemOffKeepsTheTabClosed() throws Exception {
        ParkTest.startProcess();
        Map<String, Object> settings = DocumentStore.get().read(SETTINGS);
        try {
            MainActivity main = openTimes();
            // The hours and the dialog title come from the settings document as the main screen
            // reads it.
            assertEquals(11, main.startHour);
            assertEquals(20, main.endHour);
            assertEquals("Tiempos de espera", main.titleDialogNoTimesEnabled);

            // Both switches go off together; the test then waits for isTimeEnabled to drop and
            // expects hasTimeAccess to be false.
            write(SETTINGS, "waitTimesInTesting", false, "waitTimesEnabledv2", false);
            ParkTest.idleUntil(() -> !main.isTimeEnabled);
            assertFalse(main.hasTimeAccess);
            BottomNavigationView navigation = main.findViewById(R.id.navigation);
            // Leaving the tab and selecting it again must not add the fragment tagged TIEMPOS.
            navigation.setSelectedItemId(R.id.navigation_home);
            shadowOf(Looper.getMainLooper()).idle();
            navigation.setSelectedItemId(R.id.navigation_time);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(main.getSupportFragmentManager().findFragmentByTag("TIEMPOS"));
        } finally {
            DocumentStore.get().write(SETTINGS, settings, false);
        }
    }
}
