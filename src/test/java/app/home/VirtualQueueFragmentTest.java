/*
 * Robolectric tests of the virtual-queue tab, backed by GroupSetup and the park DocumentStore. A
 * test signs in, optionally confirms a group from ticket ids, and books reservations in hour
 * blocks named gameId-yyyyMMdd-HHmm in park time. It then opens the tab tagged FILAS_VIRTUALES and
 * reads its games list, its reservation pager and the QR screen. rows forces a measure and layout
 * at a fixed size so each RecyclerView has child views to read. A block written to end within
 * seconds shows that an expired reservation gives way to the "no reservation" page.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltario.funapp.GroupSetup;
import com.beltario.funapp.MainActivity;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;
import com.beltario.funapp.views.activity.MyGroupChecklistActivity;
import com.beltario.funapp.views.activity.ReservationsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.lang.reflect.Field;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import parkserver.DocumentStore;

@RunWith(RobolectricTestRunner.class)
public class VirtualQueueFragmentTest {
    private static final ZoneId PARK = ZoneId.of("America/Santiago");

    /** The hour block of the game running now (park time), as the park server names it. */
    public static String currentBlock(long gameId) {
        // Only minutes are zeroed because the pattern prints no seconds. For game 1 at 14:37 park
        // time the name ends in -1400, with the day's yyyyMMdd before it.
        return gameId + "-" + ZonedDateTime.now(PARK).withMinute(0).format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmm"));
    }

    /** Signs in with the points loaded and the tickets confirmed as the group (none: no group); answers the group uid. */
    public static String[] signInWithGroup(String... ticketIds) throws Exception {
        String leader = GroupSetup.signIn();
        GroupSetup.loadPoints();
        // Index 0 is the leader's uid and index 1 is the group uid; with no ticket ids no group is
        // confirmed and index 1 is null.
        return new String[] {leader, ticketIds.length == 0 ? null : GroupSetup.confirmGroup(leader, ticketIds)};
    }

    /** Opens the virtual-queue tab from the main screen's bottom bar and waits until the group is known. */
    public static VirtualQueueFragment openQueue() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_virtual_rows);
        ParkTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("FILAS_VIRTUALES") != null);
        VirtualQueueFragment queue = (VirtualQueueFragment) main.getSupportFragmentManager().findFragmentByTag("FILAS_VIRTUALES");
        // Either outcome ends the wait: the reservation bar gone, or the no-group dialog showing.
        ParkTest.idleUntil(() -> queue.reservationProgressBar.getVisibility() == View.GONE || noGroupDialog(queue) != null);
        return queue;
    }

    /** An hour block of the game that ends in so many milliseconds (written as the back office does). */
    public static String expiringBlock(long gameId, long endsInMillis) {
        // The nanoTime suffix gives every call a new document uid, so blocks from earlier runs are
        // never overwritten.
        String uid = gameId + "-test" + System.nanoTime();
        // finalHour is now plus endsInMillis and initialHour is one hour (3600000 ms) before that.
        // With 1500, the block began 3598500 ms ago and ends in 1.5 s.
        DocumentStore.get().write("hourBlocks/" + uid, Map.of("gameId", gameId,
                "initialHour", new Date(System.currentTimeMillis() + endsInMillis - 3600000), "finalHour", new Date(System.currentTimeMillis() + endsInMillis),
                "operationRange", 60L, "authorizedReservations", 40L, "reservationsConfirmed", 0L, "enabled", true), false);
        return uid;
    }

    /** The "no confirmed group" dialog, when it shows. */
    static AlertDialog noGroupDialog(VirtualQueueFragment queue) {
        // Only the latest dialog is checked, and only when showing; matching its message against
        // the string resource keeps other alert dialogs from counting.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            if (message != null && queue.getString(R.string.you_not_have_group_confirmed).equals(message.getText().toString())) {
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        return null;
    }

    public static List<View> rows(RecyclerView list) {
        // The list is measured at exactly 1080 by 4000 and laid out so it binds rows up to that
        // height; rows that would fall below it are not children.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The reservation pages shown (the pager's inner list). */
    static List<View> reservationPages(VirtualQueueFragment queue) {
        // Child 0 of the reservation pager is taken as its inner RecyclerView, whose children are
        // the pages.
        return rows((RecyclerView) queue.virtualQueueReservedRecyclerView.getChildAt(0));
    }

    static void pullToRefresh(VirtualQueueFragment queue) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning the spinner on first, as a real pull would, means the wait for it to turn off
        // proves the refresh completed.
        queue.swipeRefreshVirtualQueue.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(queue.swipeRefreshVirtualQueue)).onRefresh();
        ParkTest.idleUntil(() -> !queue.swipeRefreshVirtualQueue.isRefreshing());
    }

    @Test
    public void queueTabListsGamesAndMyReservationsAndRefreshes() throws Exception {
        String[] group = signInWithGroup("4100900017", "4100900018");
        // One ticket of the two-member group is reserved in game 1's block for the current hour.
        GroupSetup.reserve(group[0], group[1], currentBlock(1), "4100900017");
        VirtualQueueFragment queue = openQueue();

        List<String> games = new ArrayList<>();
        for (View row : rows(queue.gamesRecyclerView)) {
            games.add(text(row, R.id.virtualQueueGameName));
        }
        // The games list must show these three in this order.
        assertEquals(List.of("Montaña Rusa Cóndor", "Casa del Terror", "Torre de Caída"), games);
        List<View> pages = reservationPages(queue);
        assertEquals(1, pages.size());
        assertEquals("Montaña Rusa Cóndor", text(pages.get(0), R.id.reservationGameName));
        // The block name ends in HHmm, and the row shows the hour with a colon, so "14:00" becomes
        // "1400" for the comparison.
        assertEquals(currentBlock(1).substring(currentBlock(1).length() - 4),
                text(pages.get(0), R.id.reservationRangeHour).replace(":", ""));

        // A second reservation is made after the tab is open, so only the refresh can bring it in.
        GroupSetup.reserve(group[0], group[1], currentBlock(5), "4100900018");
        pullToRefresh(queue);
        assertEquals(2, queue.reservations.size());
        assertEquals("Torre de Caída", queue.reservations.get(1).getGameName());
    }

    @Test
    public void reservationQrShowsEachMembersTicket() throws Exception {
        String[] group = signInWithGroup("4100900019", "4100900020");
        // Both member tickets go into one reservation, which gives the QR screen one avatar per
        // ticket.
        GroupSetup.reserve(group[0], group[1], currentBlock(10), "4100900019", "4100900020");
        VirtualQueueFragment queue = openQueue();

        reservationPages(queue).get(0).findViewById(R.id.reservationQrButton).performClick();
        Intent intent = shadowOf(queue.requireActivity()).getNextStartedActivity();
        ReservationsActivity qr = Robolectric.buildActivity(ReservationsActivity.class, intent).setup().get();
        List<View> avatars = rows(qr.mRecyclerView);
        assertEquals(2, avatars.size());
        assertEquals("US", ((TextView) avatars.get(1).findViewById(R.id.recyclerViewQueueAvatar)).getText().toString());

        // Tapping the second avatar puts that member's QR in the image view.
        avatars.get(1).findViewById(R.id.recyclerViewQueueAvatar).performClick();
        Bitmap bitmap = ((BitmapDrawable) qr.mImageQR.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills ARGB ints row by row with a stride of the width, the form
        // RGBLuminanceSource expects; ZXing then decodes the QR and must read the second ticket
        // id.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals("4100900020", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
    }

    @Test
    public void noGroupLeadsToTheChecklistAndAnExpiredReservationIsDropped() throws Exception {
        String leader = signInWithGroup()[0];
        VirtualQueueFragment queue = openQueue();
        AlertDialog noGroup = noGroupDialog(queue);
        // The dialog's positive button must start the group checklist screen.
        noGroup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent checklist = shadowOf(queue.requireActivity()).getNextStartedActivity();
        assertEquals(MyGroupChecklistActivity.class.getName(), checklist.getComponent().getClassName());
        // The dialog is dismissed so the next openQueue wait doesn't end at once on a dialog left
        // showing.
        noGroup.dismiss();

        String groupUid = GroupSetup.confirmGroup(leader, "4100900021");
        // This block ends 1.5 s from now, and the two-second sleep lets it expire before the tab
        // is opened again.
        String block = expiringBlock(5, 1500);
        GroupSetup.reserve(leader, groupUid, block, "4100900021");
        Thread.sleep(2000);
        queue = openQueue();
        // The expired reservation leaves the first page showing the no-reservation text, while all
        // three games still list.
        assertEquals(queue.getString(R.string.no_reservation_was_made), text(reservationPages(queue).get(0), R.id.reservationGameName));
        assertEquals(View.VISIBLE, queue.virtualQueueReady.getVisibility());
        assertEquals(3, rows(queue.gamesRecyclerView).size());
        // Each block uid is unique and is not restored by anything else, so it is deleted here.
        DocumentStore.get().delete("hourBlocks/" + block);
    }
}
