/*
 * Robolectric tests of the two search paths. The first path runs from the drawer's search screen
 * through a category screen to a results list. The second runs from the map's top-bar search item
 * to a free-text list. After each row tap the test checks the place's type and id in the app's
 * shared preferences. Results are then handed back by hand up the chain of screens, so the main
 * screen ends on the map with only the chosen place marked. Each hop reads the intent the caller
 * started, builds that activity from it, and idles the main looper after clicks so posted work
 * runs before the asserts.
 */
package app.home;

import static app.home.MapFragmentTest.map;
import static app.home.MapFragmentTest.openMap;
import static app.home.MapFragmentTest.rows;
import static app.home.MapFragmentTest.startMain;
import static app.home.MapFragmentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.GameModel;
import app.ticketing.SearchResultAdapter;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;
import com.beltario.funapp.views.activity.SearchAttractionActivity;
import com.beltario.funapp.views.activity.SearchMapActivity;
import com.beltario.funapp.views.activity.SearchRestautantActivity;
import com.beltario.funapp.views.activity.SearchResultsActivity;
import com.beltario.funapp.views.activity.SearchServiceActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Search (the drawer's BUSCAR screen and the map's search item): the places found and the map after a choice. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * These are the preferences the asserts read typePOI and idPOI from after a row tap; getInt's
     * default of 0 differs from every expected value, so an unwritten key fails rather than
     * passes.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.beltario.funapp", Context.MODE_PRIVATE);
    }

    /** The next screen the activity started for a result, started as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Only screens started for a result are queued here, and Robolectric's queue is consumed
        // one entry per call. Consecutive next() calls on the same caller therefore each need
        // their own preceding click.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        // Checking the component class first turns a wrong destination into a readable mismatch
        // instead of a later cast or missing-view failure.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives create, start, resume and visible, so the target's list is bound before
        // it is read. Building from the captured intent keeps any extras the caller put in it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView results(Activity activity) {
        return activity.findViewById(R.id.recyclerViewSearch);
    }

    private static void tapRow(RecyclerView list, String title) {
        // The position is looked up by title among the laid-out children. A title not on screen
        // gives -1, so getChildAt returns null and the click fails with a NullPointerException.
        int index = rows(list, R.id.recyclerSearchTextViewTitle).indexOf(title);
        list.getChildAt(index).findViewById(R.id.CardViewSearchResult).performClick();
        // Idling runs what the click posted, such as the preference writes and finish(), before
        // the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(Activity finished, Activity caller) {
        // receiveResult only simulates the callback. These two checks make sure the screen really
        // finished with RESULT_OK, so a screen that never finished cannot pass silently.
        assertTrue(finished.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(finished).getResultCode());
        // The finished screen's own starting intent is passed as the request so the shadow can
        // find the caller's pending request code. No data intent is sent; the choice was already
        // checked in preferences.
        shadowOf(caller).receiveResult(finished.getIntent(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Attraction category, first filter, five results, a tap on one of them, then results passed
     * back twice until the map fragment tagged MAPA shows only that marker and a snackbar naming
     * it.
     */
    @Test
    public void categorySearchShowsTheChosenAttractionOnTheMap() throws Exception {
        MainActivity main = startMain().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_search, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After the drawer action the category cards belong to the main activity's view tree, so
        // they are found on main itself.
        main.findViewById(R.id.CardViewAttraction).performClick();
        SearchAttractionActivity category = next(main, SearchAttractionActivity.class);
        category.findViewById(R.id.searchAttraction1).performClick();
        SearchResultsActivity found = next(category, SearchResultsActivity.class);
        // The order is part of the check: the five titles must appear exactly like this, which
        // here is alphabetical.
        assertEquals(Arrays.asList("Barco Pirata", "Casa del Terror", "Montaña Rusa Cóndor", "Río Salvaje", "Torre de Caída"),
                rows(results(found), R.id.recyclerSearchTextViewTitle));

        tapRow(results(found), "Torre de Caída");
        assertEquals(1, prefs().getInt("typePOI", 0));
        assertEquals(5, prefs().getInt("idPOI", 0));
        // The order mirrors the stack of startActivityForResult calls: results return to the
        // category screen first, then the category's result returns to main.
        returnResult(found, category);
        returnResult(category, main);
        // The map fragment is added after the result is handled, so the test polls for tag MAPA
        // instead of looking it up once.
        ParkTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MAPA") != null);
        MapFragment fragment = (MapFragment) main.getSupportFragmentManager().findFragmentByTag("MAPA");
        GoogleMap map = map(fragment);
        // Markers appear after the map loads, so the wait polls until the titles are exactly the
        // one chosen place; the assert then repeats the check with a readable failure.
        ParkTest.idleUntil(() -> titles(map).equals(Arrays.asList("Torre de Caída")));
        assertEquals(Arrays.asList("Torre de Caída"), titles(map));
        // snackbar_text is the Material library's id for the message view inside any Snackbar.
        assertEquals("Mostrando: Torre de Caída", ((TextView) fragment.getFilterSnackbar().getView().findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    /**
     * Restaurant filters each open their own results screen from one category activity: filter 1
     * gives one place and filter 2 gives none. A service card stores its choice and finishes
     * without any results list.
     */
    @Test
    public void restaurantAndServiceCategoriesAndAnEmptyResult() throws Exception {
        MainActivity main = startMain().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_search, 0);
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.CardViewFood).performClick();
        SearchRestautantActivity restaurants = next(main, SearchRestautantActivity.class);
        restaurants.findViewById(R.id.CardRestaurantFilter1).performClick();
        SearchResultsActivity burgers = next(restaurants, SearchResultsActivity.class);
        assertEquals(Arrays.asList("Hamburguesería El Farol"), rows(results(burgers), R.id.recyclerSearchTextViewTitle));
        tapRow(results(burgers), "Hamburguesería El Farol");
        assertEquals(2, prefs().getInt("typePOI", 0));
        assertEquals(1, prefs().getInt("idPOI", 0));
        // Unlike the first test, the result is not handed back here; only the finish after the tap
        // is checked.
        assertTrue(burgers.isFinishing());

        restaurants.findViewById(R.id.CardRestaurantFilter2).performClick();
        SearchResultsActivity none = next(restaurants, SearchResultsActivity.class);
        // An empty result still builds the screen and yields zero rows rather than an error.
        assertEquals(0, rows(results(none), R.id.recyclerSearchTextViewTitle).size());
        // A result of none of the three kinds is still bound, with the placeholder image.
        SearchResultAdapter other = new SearchResultAdapter(new ArrayList<>(Arrays.asList(new GameModel())), id -> Unit.INSTANCE);
        // The empty list serves only as the parent giving the holder a context, with view type 0.
        // The lambda returns Unit.INSTANCE because the adapter takes a Kotlin function. Binding
        // without an exception is the whole check.
        other.onBindViewHolder(other.onCreateViewHolder(results(none), 0), 0);
        // Each card lists the places of its label (Pizzas, Café).
        restaurants.findViewById(R.id.CardRestaurantFilter3).performClick();
        // Each click is followed by its own next() call, because every call consumes one queued
        // start from restaurants.
        assertEquals(Arrays.asList("Pizzería Portal"), rows(results(next(restaurants, SearchResultsActivity.class)), R.id.recyclerSearchTextViewTitle));
        restaurants.findViewById(R.id.CardRestaurantFilter12).performClick();
        assertEquals(Arrays.asList("Café del Puerto"), rows(results(next(restaurants, SearchResultsActivity.class)), R.id.recyclerSearchTextViewTitle));

        // The service card sits on main's search screen; the test expects type 3 and id 7 written
        // directly, and the service screen finishing itself.
        main.findViewById(R.id.CardViewService).performClick();
        SearchServiceActivity services = next(main, SearchServiceActivity.class);
        services.findViewById(R.id.search_service_filter_1).performClick();
        assertEquals(3, prefs().getInt("typePOI", 0));
        assertEquals(7, prefs().getInt("idPOI", 0));
        assertTrue(services.isFinishing());
    }

    /**
     * The map's search item uses a plain start, not one for a result, so getNextStartedActivity is
     * read instead of next().
     */
    @Test
    public void freeTextSearchFromTheMapShowsTheTappedPlace() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        MapFragment fragment = openMap(main);
        shadowOf(main).clickMenuItem(R.id.topnavbar_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchMapActivity.class.getName(), intent.getComponent().getClassName());
        SearchMapActivity search = Robolectric.buildActivity(SearchMapActivity.class, intent).setup().get();
        // With no query the list holds all 21 places.
        assertEquals(21, rows(results(search), R.id.recyclerSearchTextViewTitle).size());

        ((SearchView) search.findViewById(R.id.searchBarMap)).setQuery("rueda", true);
        assertEquals(Arrays.asList("Rueda Gigante"), rows(results(search), R.id.recyclerSearchTextViewTitle));
        ((SearchView) search.findViewById(R.id.searchBarMap)).setQuery("zzz", true);
        assertEquals(0, rows(results(search), R.id.recyclerSearchTextViewTitle).size());
        ((SearchView) search.findViewById(R.id.searchBarMap)).setQuery("Rueda", true);
        tapRow(results(search), "Rueda Gigante");
        assertTrue(search.isFinishing());

        // No result comes back from the map search, so the main screen is cycled through pause and
        // resume. Only after that is the tapped place expected as the map's sole marker.
        controller.pause().resume();
        GoogleMap map = map(fragment);
        ParkTest.idleUntil(() -> titles(map).equals(Arrays.asList("Rueda Gigante")));
        assertEquals(Arrays.asList("Rueda Gigante"), titles(map));
    }
}
