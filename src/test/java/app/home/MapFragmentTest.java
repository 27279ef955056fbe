/*
 * Covers the park map in MainActivity's MAPA tab. It checks which markers each tab plots, the
 * contents of the marker dialogs, the filter dialog, and whether the wait time shows depending on
 * the settings document. startMain runs the splash so the park's points are stored, then opens the
 * main screen, and openMap selects the map tab. The other helpers read marker titles in order,
 * switch tabs, click a marker by title and read dialog texts. Each step idles the main looper so
 * map and dialog updates are applied before assertions.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;
import com.beltario.funapp.views.activity.SplashScreenActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import parkserver.DocumentStore;

/** The park map (MainActivity's MAPA tab): markers per tab, their dialogs, the filter and the wait time. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    /** The start-up stores the park's points (the splash), then the main screen opens. */
    static ActivityController<MainActivity> startMain() throws Exception {
        ParkTest.startProcess();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The loop advances the main looper 100 ms at a time and sleeps 20 ms for background work,
        // up to 100 rounds, until the splash starts its next activity. If none starts, the main
        // screen is built anyway.
        for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static MapFragment openMap(MainActivity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_map_park);
        ParkTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MAPA") != null);
        return (MapFragment) main.getSupportFragmentManager().findFragmentByTag("MAPA");
    }

    static GoogleMap map(MapFragment fragment) {
        // The GoogleMap comes from the child SupportMapFragment that the map fragment hosts.
        return ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.mapParkNew)).getMap();
    }

    static List<String> titles(GoogleMap map) {
        // Titles follow the order of getMarkers, so the list comparisons in the tests depend on
        // the order in which markers were added.
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    static void selectTab(MapFragment fragment, int position) {
        ((TabLayout) fragment.getView().findViewById(R.id.tabsSuperiorMap)).getTabAt(position).select();
        // Idling lets the tab's markers be redrawn before anything reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog clickMarker(GoogleMap map, String title) throws Exception {
        // Picks the first marker with the title. A missing title gives index -1, and get throws.
        map.clickMarker(map.getMarkers().get(titles(map).indexOf(title)));
        shadowOf(Looper.getMainLooper()).idle();
        // This is the newest dialog overall, which is an older one if the click opened none.
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows (row text views by id), after a layout pass. */
    static List<String> rows(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring at 1080 by 20000 px lays out as many rows as fit, and only laid-out children
        // are read. Rows past that height would be left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void tabsPlotTheStoredPointsAndMarkersOpenTheirDialogs() throws Exception {
        MapFragment fragment = openMap(startMain().get());
        GoogleMap map = map(fragment);
        // The tile overlay is taken as the sign that the map is ready. No tab has plotted markers
        // yet, so the count is 0.
        ParkTest.idleUntil(() -> map.getTileOverlays().size() > 0);
        assertEquals(0, map.getMarkers().size());

        // Tab 2 must show the four restaurants in this order, tab 3 five services including first
        // aid, and tab 1 twelve attractions.
        selectTab(fragment, 2);
        assertEquals(Arrays.asList("Hamburguesería El Farol", "Pizzería Portal", "Heladería Polar", "Café del Puerto"), titles(map));
        selectTab(fragment, 3);
        assertEquals(5, titles(map).size());
        assertTrue(titles(map).contains("Primeros Auxilios"));
        selectTab(fragment, 1);
        assertEquals(12, titles(map).size());

        // Each text of the attraction dialog must come from the stored point: height, capacity,
        // unfit groups, prohibitions, information and safety.
        Dialog attraction = clickMarker(map, "Montaña Rusa Cóndor");
        assertEquals("Montaña Rusa Cóndor", text(attraction, R.id.dialogMapTitle1));
        assertEquals("Desde 1,40 m", text(attraction, R.id.dialogLayoutSizeDescription));
        assertEquals("24 personas por vuelta", text(attraction, R.id.dialogLayoutCapacityDescription));
        assertEquals("Embarazadas, personas con problemas cardíacos o de columna", text(attraction, R.id.dialogLayoutUnfitDescription));
        assertEquals("Guarda tus objetos sueltos en los lockers.", text(attraction, R.id.dialogLayoutProhibitionsDescription));
        assertEquals("Recorrido de 600 m con dos caídas y un giro completo.", text(attraction, R.id.dialogLayoutInformationDescription));
        assertEquals("Barra de seguridad sobre los hombros", text(attraction, R.id.dialogLayoutSecurityDescription));

        selectTab(fragment, 2);
        Dialog restaurant = clickMarker(map, "Pizzería Portal");
        assertEquals("Pizzería Portal", text(restaurant, R.id.dialogRestorantTitle));
        assertEquals("Pizzas a la piedra y bebidas.", text(restaurant, R.id.dialogRestaurantDescription));

        // Each park-status check keeps one GPS listener of the map, not one more.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) fragment.requireContext().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The first call sets the baseline, and the second call must leave the number of location
        // listeners unchanged.
        fragment.getUserParkStatus();
        int listeners = shadowOf(gps).getLocationUpdateListeners().size();
        fragment.getUserParkStatus();
        assertEquals(listeners, shadowOf(gps).getLocationUpdateListeners().size());
    }

    @Test
    public void filterNarrowsAttractionsByHeightAndServicesByType() throws Exception {
        MapFragment fragment = openMap(startMain().get());
        GoogleMap map = map(fragment);
        ParkTest.idleUntil(() -> map.getTileOverlays().size() > 0);

        selectTab(fragment, 1);
        fragment.getView().findViewById(R.id.fabFilterMap).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        assertTrue(filter.isShowing());
        // The first attraction choice must leave only the three attractions in this order.
        filter.findViewById(R.id.rtnAttraccions1).performClick();
        filter.findViewById(R.id.dialogFilterButtonFill).performClick();
        assertEquals(Arrays.asList("Carrusel Imperial", "Rueda Gigante", "Show de Títeres"), titles(map));

        selectTab(fragment, 3);
        fragment.getView().findViewById(R.id.fabFilterMap).performClick();
        filter = ShadowDialog.getLatestDialog();
        // On the services tab, the first service choice must leave only first aid.
        filter.findViewById(R.id.rtnService1).performClick();
        filter.findViewById(R.id.dialogFilterButtonFill).performClick();
        assertEquals(Arrays.asList("Primeros Auxilios"), titles(map));
    }

    /** The back office's settings document turns the wait time in the attraction dialog on and off. */
    @Test
    public void settingsSwitchTheWaitTimeInTheAttractionDialog() throws Exception {
        ParkTest.startProcess();
        // The stored settings are read first so the finally block can write them back for later
        // tests.
        Map<String, Object> saved = DocumentStore.get().read("settings/waitTimes");
        Map<String, Object> open = new HashMap<>();
        open.put("waitTimesInTesting", true);
        // Opening hours 0 to 23 cover nearly the whole day, so the park counts as open whenever
        // the test runs.
        open.put("parkOpenHour", 0);
        open.put("parkCloseHour", 23);
        DocumentStore.get().write("settings/waitTimes", open, true);
        try {
            MapFragment fragment = openMap(startMain().get());
            GoogleMap map = map(fragment);
            // The wait is for both the fragment's flag from the settings document and the ready
            // map, before a dialog is opened.
            ParkTest.idleUntil(() -> fragment.firestoreWaitTimesEnabled && map.getTileOverlays().size() > 0);
            selectTab(fragment, 1);
            Dialog dialog = clickMarker(map, "Autos Chocones");
            // The wait time may arrive after the dialog opens, so the test waits until the text
            // reads 10 Min.
            ParkTest.idleUntil(() -> text(dialog, R.id.dialogTextTime).equals("10 Min"));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialogInfoTime).getVisibility());
            assertEquals("10 Min", text(dialog, R.id.dialogTextTime));

            Map<String, Object> off = new HashMap<>();
            // Turning waitTimesEnabled off must clear queueTimeEnabled. A newly opened dialog must
            // then hide the wait-time info and keep its icon visible.
            off.put("waitTimesEnabled", false);
            DocumentStore.get().write("settings/waitTimes", off, true);
            ParkTest.idleUntil(() -> !fragment.queueTimeEnabled);
            Dialog closed = clickMarker(map, "Autos Chocones");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, closed.findViewById(R.id.dialogInfoTime).getVisibility());
            assertEquals(View.VISIBLE, closed.findViewById(R.id.dialogIconTime).getVisibility());
        } finally {
            // The document read at the start is written back whether or not the assertions passed.
            DocumentStore.get().write("settings/waitTimes", saved, false);
        }
    }
}
