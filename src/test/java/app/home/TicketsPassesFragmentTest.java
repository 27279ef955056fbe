/*
 * Robolectric tests of the tickets tab once signed in. openProfile fills the login form of the
 * fragment tagged ENTRADAS, waits until both progress bars stop, and lays both lists out so their
 * rows exist as child views. The tests compare those rows with the TicketList and PassList rows in
 * Realm, and drive a pull-to-refresh with real touch events plus a direct call of the refresh
 * listener. They also open the sale fragment and go back, register a new account over HTTP to see
 * both empty texts, and start with a sign-in flag but no user to land on the login form. Each test
 * first calls ParkTest.startProcess.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.PassList;
import app.model.TicketList;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TicketsPassesFragmentTest {

    /** Opens the tickets tab of the main screen, signs in there and waits for the profile's lists. */
    public static MainActivity openProfile(String email, String password) throws Exception {
        ParkTest.startProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_tickets).performClick();
        // The tab's fragment is committed later, so the test idles until tag ENTRADAS exists
        // before casting it to LoginFragment and reaching its fields directly.
        ParkTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ENTRADAS") != null);
        LoginFragment login = (LoginFragment) main.getSupportFragmentManager().findFragmentByTag("ENTRADAS");
        login.usernameInput.setText(email);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
        // The ticket bar is null until the profile layout replaces the login form, so the null
        // check comes first and keeps the visibility reads from throwing. Both bars not visible
        // means both loads ended.
        ParkTest.idleUntil(() -> main.findViewById(R.id.progressBarTicket) != null
                && main.findViewById(R.id.progressBarTicket).getVisibility() != View.VISIBLE
                && main.findViewById(R.id.progressBarPass).getVisibility() != View.VISIBLE);
        RecyclerView tickets = main.findViewById(R.id.recyclerViewTickets);
        RecyclerView passes = main.findViewById(R.id.recyclerViewPasses);
        // Laying each list out in a 1000 by 4000 frame makes it bind its rows as children; without
        // a layout getChildCount stays 0 and getChildAt returns null.
        tickets.layout(0, 0, 1000, 4000);
        passes.layout(0, 0, 1000, 4000);
        return main;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String dayFirst(String isoDate) {
        // Parses an ISO year-month-day string and prints it day first, with two-digit day and
        // month and a four-digit year. A string not in ISO form throws DateTimeParseException.
        return LocalDate.parse(isoDate).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    @Test
    public void signedInProfileListsTicketsAndPassesRefreshesAndOpensTheSale() throws Exception {
        MainActivity main = openProfile("juan.munoz@correo.example", "Montana77");
        assertEquals("¡Hola Juan!", ((TextView) main.findViewById(R.id.textViewTicketName)).getText().toString());
        Realm realm = Realm.getDefaultInstance();
        // Sign-in is expected to have stored four tickets and two passes for this account.
        assertEquals(4, realm.where(TicketList.class).findAll().size());
        assertEquals(2, realm.where(PassList.class).findAll().size());

        // Earliest visit first; the date turns from the server's yyyy-MM-dd to dd-MM-yyyy.
        RecyclerView tickets = main.findViewById(R.id.recyclerViewTickets);
        assertEquals(4, tickets.getChildCount());
        // Fecha_Visita is a string in ISO form, so an ascending sort is chronological. Comparing
        // against the earliest ticket keeps the check independent of the order the server sends.
        TicketList first = (TicketList) realm.where(TicketList.class).sort("Fecha_Visita", io.realm.Sort.ASCENDING).findAll().get(0);
        assertEquals(first.getNombre(), text(tickets.getChildAt(0), R.id.tickets_title));
        assertEquals("Valida hasta el " + dayFirst(first.getFecha_Visita()), text(tickets.getChildAt(0), R.id.tickets_description1));
        RecyclerView passes = main.findViewById(R.id.recyclerViewPasses);
        assertEquals("Pase Anual", text(passes.getChildAt(1), R.id.tickets_title));
        assertEquals("Pedro Muñoz Díaz", text(passes.getChildAt(1), R.id.tickets_description1));
        // This assumes the pass list shows passes in the same order Realm returns them, because
        // row 1 is matched with Realm index 1.
        PassList pass = (PassList) realm.where(PassList.class).findAll().get(1);
        assertEquals("Válido hasta el " + dayFirst(pass.getFechaFin()), text(passes.getChildAt(1), R.id.tickets_description2));
        // Sign-in keeps the account's email under emailUser in the app's preferences.
        assertEquals("juan.munoz@correo.example", main.getSharedPreferences("com.beltario.funapp", Context.MODE_PRIVATE)
                .getString("emailUser", null));

        // Pull to refresh asks the server again and stores its answers anew.
        realm.executeTransaction(r -> { r.delete(TicketList.class); r.delete(PassList.class); });
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshTicketAndPass);
        pull(swipe);
        // Both conditions are needed: the passes must be stored again and the spinner must be off.
        // The ticket count is then checked once the wait ends.
        ParkTest.idleUntil(() -> realm.where(PassList.class).findAll().size() == 2 && !swipe.isRefreshing());
        assertEquals(4, realm.where(TicketList.class).findAll().size());
        assertFalse(swipe.isRefreshing());

        // The buy-tickets card opens the online sale over the profile, Back returns to it.
        main.findViewById(R.id.cardViewBuyTicketsLoginV2).performClick();
        ParkTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("TICKET_HOME") != null);
        // The sale fragment tagged TICKET_HOME has a WebView as its root view.
        WebView sale = (WebView) main.getSupportFragmentManager().findFragmentByTag("TICKET_HOME").getView();
        // The WebView shadow records the URL last passed to loadUrl, so this checks the sale page
        // was requested without any network access.
        assertEquals(ComprarEntradasFragment.SALE_URL, shadowOf(sale).getLastLoadedUrl());
        // Back pops the sale, and the profile fragment tagged PERFIL must be resumed again
        // underneath it.
        main.onBackPressed();
        ParkTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("TICKET_HOME") == null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("PERFIL").isResumed());
    }

    /**
     * A pull: the finger's drag shows the spinner; at the end of its animation the layout tells its
     * refresh listener (Robolectric draws no animation frames, so that last step is done here).
     */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // All events share the down time t, and each event time is t plus the finger's y value in
        // milliseconds.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // Twenty moves in 40-pixel steps drag from y 20 to 800, a pull long enough for the release
        // to count as a refresh.
        for (int y = 40; y <= 800; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        // The spinner being on right after release proves the drag was taken as a pull before the
        // listener is called by hand.
        assertTrue(swipe.isRefreshing());
        // mListener is the library's private field name; if it were renamed, getDeclaredField
        // would throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void anAccountWithoutTicketsOrPassesSeesBothEmptyTexts() throws Exception {
        ParkTest.startProcess();
        // The test server's register endpoint creates a new account, so the profile starts with no
        // tickets or passes.
        HttpURLConnection post = (HttpURLConnection) new URL(ParkTest.server().baseUrl() + "user/register/").openConnection();
        // With output enabled, writing the body makes HttpURLConnection send a POST.
        post.setDoOutput(true);
        post.getOutputStream().write("{\"email\":\"sin.entradas@correo.example\",\"password\":\"Vacio2024\",\"name\":\"Ana\"}"
                .getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and waits for the status; anything but 200 stops the
        // test before sign-in.
        assertEquals(200, post.getResponseCode());

        MainActivity main = openProfile("sin.entradas@correo.example", "Vacio2024");
        assertEquals("¡Hola Ana!", ((TextView) main.findViewById(R.id.textViewTicketName)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mTextViewNoTickets).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mTextViewNoPasses).getVisibility());
        // The lists are hidden as INVISIBLE, not GONE, while the empty texts show.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.recyclerViewTickets).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.recyclerViewPasses).getVisibility());

        // A malformed ticket reply and a pass amount with decimals are logged, not thrown; a reply
        // after the screen is left still shows its snackbar.
        TicketsPassesFragment profile = (TicketsPassesFragment) main.getSupportFragmentManager().findFragmentByTag("PERFIL");
        // The listener's body is set to unterminated JSON and onResult(200) is called as if the
        // server had answered. The test only requires that nothing is thrown.
        profile.getTicketListener().body = "{";
        profile.getTicketListener().listener.onResult(200);
        // The importe value has decimals, which the pass handler must tolerate.
        profile.getPassListener().body = "{\"status\":true,\"ventas\":[{\"numeroOrden\":\"1\",\"folioAcepta\":\"A\","
                + "\"fecha\":\"2026-01-01\",\"estatus\":\"1\",\"importe\":\"12.5\"}]}";
        profile.getPassListener().listener.onResult(200);
        // The profile is popped off the fragment stack before its snackbar is requested, so
        // showSnackbar runs on a fragment no longer shown.
        main.getSupportFragmentManager().popBackStackImmediate();
        profile.showSnackbar("x");
    }

    @Test
    public void signedInFlagWithoutAStoredUserSignsOutToTheLoginScreen() throws Exception {
        ParkTest.startProcess();
        // apply() updates the in-memory preferences at once, so the activity built next already
        // sees isLogin as true with no stored user.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.beltario.funapp", Context.MODE_PRIVATE)
                .edit().putBoolean("isLogin", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_tickets).performClick();
        ParkTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ENTRADAS") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("ENTRADAS") instanceof LoginFragment);
        assertFalse(main.isLoggedIn());
    }
}
