/*
 * Tests the virtual-queue flow from the games tab through the hour-block screen and the member
 * confirmation screen to the ready screen. The static helpers are chained in that order, each
 * tapping a row and building the next activity from the intent Robolectric captured; timesScreen
 * keeps the hour-block controller so a test can destroy that screen. The shared DocumentStore
 * stands in for the server: tests write "hourBlocks" documents and watch the open screen follow
 * them, and read reservations back through reserved. Fixtures come from the fragment test helpers
 * and GroupSetup.
 */
package com.beltario.funapp.views.activity;

import static app.home.VirtualQueueFragmentTest.currentBlock;
import static app.home.VirtualQueueFragmentTest.expiringBlock;
import static app.home.VirtualQueueFragmentTest.openQueue;
import static app.home.VirtualQueueFragmentTest.rows;
import static app.home.VirtualQueueFragmentTest.signInWithGroup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.home.VirtualQueueFragment;

import com.beltario.funapp.GroupSetup;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

@RunWith(RobolectricTestRunner.class)
public class VirtualQueueUserConfirmationActivityTest {
    /** The last hour-block screen opened. */
    static ActivityController<VirtualQueueTimesActivity> timesScreen;

    /** Taps the game on the virtual-queue tab: its hour-block screen, loaded. */
    static VirtualQueueTimesActivity openGame(VirtualQueueFragment queue, int game) throws Exception {
        // The game argument is a row position in the games list, not a game id.
        rows(queue.gamesRecyclerView).get(game).performClick();
        Intent intent = shadowOf(queue.requireActivity()).getNextStartedActivityForResult().intent;
        timesScreen = Robolectric.buildActivity(VirtualQueueTimesActivity.class, intent).setup();
        VirtualQueueTimesActivity times = timesScreen.get();
        // The progress bar hides once the blocks have loaded.
        ParkTest.idleUntil(() -> times.progressBar.getVisibility() == View.GONE);
        return times;
    }

    /** Taps the first hour block: the confirmation screen it opens. */
    static VirtualQueueUserConfirmationActivity pickFirstBlock(VirtualQueueTimesActivity times) {
        // Taps the button inside the first hour-block row, which starts the confirmation screen
        // for a result.
        rows(times.recyclerView).get(0).findViewById(R.id.recyclerview_virtual_queue_time_button).performClick();
        Intent intent = shadowOf(times).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(VirtualQueueUserConfirmationActivity.class, intent).setup().get();
    }

    /** Selects the members at those places and confirms; waits for the reply. */
    static void reserve(VirtualQueueUserConfirmationActivity confirm, int... members) throws Exception {
        // Member indexes are positions in this list; an index outside it makes get throw.
        List<View> rows = rows(confirm.findViewById(R.id.virtualQueueUserConfirmRecyclerView));
        for (int member : members) {
            rows.get(member).findViewById(R.id.recyclerMemberCheckHorizontalCard).performClick();
        }
        // Screens started before (Dexter's permission screen for the main screen) are set aside, so that
        // the wait below ends on this confirmation's own answer, not on one of them.
        while (shadowOf(confirm).getNextStartedActivityForResult() != null) {
            // The empty body just drains the queue, since the getter removes one intent per call.
            continue;
        }
        confirm.findViewById(R.id.virtualQueueUserConfirmationButton).performClick();
        // The wait ends on any outcome: a started screen, left queued by peek so the caller can
        // read it, a showing dialog, or a snackbar.
        ParkTest.idleUntil(() -> shadowOf(confirm).peekNextStartedActivityForResult() != null
                || dialogMessage() != null || snackbar(confirm) != null);
    }

    static String snackbar(VirtualQueueUserConfirmationActivity confirm) {
        // Looks for the snackbar text inside the screen's own snackbar container; null when no
        // snackbar is shown there.
        TextView text = confirm.findViewById(R.id.snackbarVirtualQueueUserConfirm).findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The message of the dialog showing, or null. */
    static String dialogMessage() {
        // A dismissed dialog counts as none, which lets a later reserve wait for a new one.
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            return null;
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // A hidden or missing message view also gives null.
        return message == null || message.getVisibility() != View.VISIBLE ? null : message.getText().toString();
    }

    @SuppressWarnings("unchecked")
    static List<String> reserved(String leader, String group) {
        List<String> tickets = new ArrayList<>();
        DocumentStore store = DocumentStore.get();
        for (String path : store.children("users/" + leader + "/groups/" + group + "/reservations")) {
            for (Map<String, Object> member : (List<Map<String, Object>>) store.read(path).get("memberList")) {
                tickets.add((String) member.get("ticketId"));
            }
        }
        return tickets;
    }

    @Test
    public void gameShowsTodaysEnabledHourBlocksLiveAndABlockOpensTheConfirmation() throws Exception {
        signInWithGroup("4100900022");
        // This block's offset is -60000 ms, one minute back, and it must not appear in the list.
        String expired = expiringBlock(1, -60000);
        VirtualQueueTimesActivity times = openGame(openQueue(), 0);
        assertEquals("Montaña Rusa Cóndor", times.mTitleGame.getText().toString());
        assertEquals("No se permite subir con acompañante menor de 1,40 m.", times.mDescriptionGame.getText().toString());
        int blocks = times.getHourBlocks().size();
        // The first block listed is the current one.
        assertEquals(currentBlock(1), times.getHourBlocks().get(0).getHourUid());
        assertFalse(times.getHourBlocks().stream().anyMatch(block -> block.getHourUid().equals(expired)));

        DocumentStore.get().write("hourBlocks/" + currentBlock(1), Map.of("enabled", false), true);
        // The open screen follows the store live, dropping the disabled block without being
        // reopened.
        ParkTest.idleUntil(() -> times.getHourBlocks().size() == blocks - 1);
        DocumentStore.get().write("hourBlocks/" + currentBlock(1), Map.of("enabled", true), true);
        ParkTest.idleUntil(() -> times.getHourBlocks().size() == blocks);
        assertEquals(blocks, times.getHourBlocks().size());
        // With every block disabled, the list drops its rows; enabled again, they come back.
        List<String> uids = new ArrayList<>();
        times.getHourBlocks().forEach(block -> uids.add(block.getHourUid()));
        uids.forEach(uid -> DocumentStore.get().write("hourBlocks/" + uid, Map.of("enabled", false), true));
        ParkTest.idleUntil(() -> times.getHourBlocks().isEmpty());
        // The RecyclerView has no rows left, not just an empty backing list.
        assertEquals(0, times.recyclerView.getChildCount());
        uids.forEach(uid -> DocumentStore.get().write("hourBlocks/" + uid, Map.of("enabled", true), true));
        ParkTest.idleUntil(() -> times.getHourBlocks().size() == blocks);

        VirtualQueueUserConfirmationActivity confirm = pickFirstBlock(times);
        // The block's id travels to the confirmation screen in the "hourUid" extra.
        assertEquals(currentBlock(1), confirm.getIntent().getStringExtra("hourUid"));
        assertEquals("Montaña Rusa Cóndor", ((TextView) confirm.findViewById(R.id.virtualQueueUserConfirmationTitle)).getText().toString());
        // The confirm button is disabled when the screen opens, before any member is picked.
        assertFalse(confirm.findViewById(R.id.virtualQueueUserConfirmationButton).isEnabled());

        // Once the screen is closed, changes to the blocks no longer reach it.
        timesScreen.pause().stop().destroy();
        DocumentStore.get().write("hourBlocks/" + currentBlock(1), Map.of("enabled", false), true);
        // After destroy the change reaches nothing, so the list keeps its size.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(blocks, times.getHourBlocks().size());
    }

    @Test
    public void gameNotStoredOnThePhoneOpensWithoutIt() throws Exception {
        // A fresh process has no games stored, so the screen opened with gameID 1 has an empty
        // title.
        ParkTest.startProcess();
        VirtualQueueTimesActivity times = Robolectric.buildActivity(VirtualQueueTimesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VirtualQueueTimesActivity.class).putExtra("gameID", 1)).setup().get();
        assertEquals("", times.mTitleGame.getText().toString());
    }

    @Test
    public void reservingThePickedMembersOpensTheReadyScreen() throws Exception {
        // The returned array holds the leader and the group id that reserved() takes, in that
        // order.
        String[] group = signInWithGroup("4100900023", "4100900024", "4100900025");
        VirtualQueueUserConfirmationActivity confirm = pickFirstBlock(openGame(openQueue(), 1));
        // Positions 0 and 2 are picked, so the first and third tickets are reserved and the second
        // is skipped.
        reserve(confirm, 0, 2);
        assertEquals(List.of("4100900023", "4100900025"), reserved(group[0], group[1]));

        Intent intent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        VirtualQueueReservationReadyActivity ready = Robolectric.buildActivity(VirtualQueueReservationReadyActivity.class, intent)
                .setup().get();
        // The expected hour is the block's stored initialHour formatted as HH:mm in the default
        // time zone.
        String hour = new SimpleDateFormat("HH:mm").format(DocumentStore.get().read("hourBlocks/" + currentBlock(10)).get("initialHour"));
        assertEquals(ready.getString(R.string.reservation_completed) + " - " + hour + " hrs",
                ((TextView) ready.findViewById(R.id.virtualQueueReservationConfirmedTitle)).getText().toString());
        List<View> members = rows(ready.findViewById(R.id.virtualQueueReservationConfirmedRecyclerView));
        // Only the two reserved members are listed.
        assertEquals(2, members.size());
        assertEquals("Zoe Mora", ((TextView) members.get(1).findViewById(R.id.groupConfirmedFirstTextName)).getText().toString());
    }

    @Test
    public void refusedMembersGetTheirDialogsAndTheRestCanGoOn() throws Exception {
        String[] group = signInWithGroup("4100900026", "4100900027", "4100900028", "4100900029", "4100900016");
        // Three reservations on a block 30 hours away (30 x 3600000 ms) give the first member the
        // count that the later refusal reports as 3.
        for (int i = 0; i < 3; i++) {
            GroupSetup.reserve(group[0], group[1], expiringBlock(10, 30 * 3600000L), "4100900026");
        }
        VirtualQueueUserConfirmationActivity confirm = pickFirstBlock(openGame(openQueue(), 2));
        // The second and third members already hold this very block, so they are refused when
        // picked again.
        GroupSetup.reserve(group[0], group[1], confirm.getIntent().getStringExtra("hourUid"), "4100900027", "4100900028");

        // The fifth member alone is refused with a dialog naming them.
        reserve(confirm, 4);
        assertTrue(dialogMessage().contains("Paula Pérez"));
        // Dismissing matters: a dialog left showing would end the next reserve's wait at once.
        ShadowDialog.getLatestDialog().dismiss();
        reserve(confirm, 4, 0);
        // Adding the first member brings a dialog naming them with their count of 3.
        assertTrue(dialogMessage().contains("Andrés Vidal") && dialogMessage().contains("3"));
        ShadowDialog.getLatestDialog().dismiss();

        reserve(confirm, 0, 1, 2, 3);
        // Picking the first four members lists the two who already hold the block, and the
        // positive button goes on with the rest.
        assertTrue(dialogMessage().contains("Bárbara Vidal, Cristóbal Vidal."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ParkTest.idleUntil(() -> shadowOf(confirm).peekNextStartedActivityForResult() != null);
        // Only one member goes through: the first is over the count, the second and third already
        // hold the block, leaving the fourth.
        assertEquals(1, shadowOf(confirm).getNextStartedActivityForResult().intent.getStringArrayListExtra("membersList").size());
        assertTrue(reserved(group[0], group[1]).contains("4100900029"));

        // The same intent with hourUid swapped for a block whose offset is -1000 ms, one second
        // back.
        VirtualQueueUserConfirmationActivity late = Robolectric.buildActivity(VirtualQueueUserConfirmationActivity.class,
                new Intent(confirm.getIntent()).putExtra("hourUid", expiringBlock(5, -1000))).setup().get();
        reserve(late, 3);
        // Confirming on a block that has already passed gives a snackbar instead of a reservation.
        assertEquals("El horario seleccionado ya no está disponible", snackbar(late));
    }
}
