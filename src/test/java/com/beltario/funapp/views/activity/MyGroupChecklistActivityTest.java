/*
 * Robolectric tests of the group checklist flow. They open my group from the main drawer and list
 * the saved members, add a visitor row, and validate its ticket by typing it or by showing a QR
 * frame to the camera. They also cover refusals shown in snackbars, swipe removal with confirm or
 * cancel, the confirmed screen with its two exits, and camera permission handling. GroupSetup
 * signs a leader in and seeds groups on the test server, and groupMembers reads DocumentStore
 * directly to check what the server kept. Screens started for a result are only recorded by
 * Robolectric, so each test builds them from the recorded intent and hands their result back with
 * returnResult.
 */
package com.beltario.funapp.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DateService;
import app.home.VirtualQueueFragment;

import com.beltario.funapp.GroupSetup;
import com.beltario.funapp.MainActivity;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;
import com.google.android.gms.vision.CameraSource;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import parkserver.DocumentStore;

@RunWith(RobolectricTestRunner.class)
public class MyGroupChecklistActivityTest {

    /** Opens my group from the main screen's drawer and waits until the group check has ended. */
    static MyGroupChecklistActivity openMyGroup() throws Exception {
        // Built with no intent; the drawer item below is what opens my group.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_my_group, 0);
        // The drawer action only records the started intent, which must name the checklist screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyGroupChecklistActivity.class.getName(), intent.getComponent().getClassName());
        // Built from that exact intent so the checklist gets whatever extras the main screen put
        // in it.
        MyGroupChecklistActivity checklist = Robolectric.buildActivity(MyGroupChecklistActivity.class, intent).setup().get();
        // Done once loading is hidden and one end state holds: a contact id loaded, the
        // not-available layout shown, or no tickets with the progress bar gone.
        ParkTest.idleUntil(() -> checklist.layoutMyGroupLoading.getVisibility() == View.GONE
                && (checklist.idContacto != null || checklist.layoutMyGroupNotAvailable.getVisibility() == View.VISIBLE
                || checklist.tickets.isEmpty() && checklist.progressBar.getVisibility() == View.GONE));
        return checklist;
    }

    /** The names the list shows, in order ("Visita" for a row not yet validated). */
    static List<String> rows(MyGroupChecklistActivity checklist) {
        RecyclerView list = checklist.recyclerViewChecklist;
        // Without an animator, rows being added or removed are not kept as extra children, which
        // would throw off the count below.
        list.setItemAnimator(null);
        list.requestLayout();
        // Measured with unspecified size and laid out 1000 by 4000, so every row in these tests
        // fits and becomes a child in adapter order.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.checklistGroupTextName);
            // A row without the name view is a visitor row whose ticket is not validated yet; it
            // is reported as "Visita".
            names.add(name == null ? "Visita" : name.getText().toString());
        }
        return names;
    }

    /** Taps the first row not yet validated (added when there is none): the scan screen opened for it. */
    static ScanActivity scanForNewVisitor(MyGroupChecklistActivity checklist) {
        // A row is added only when no empty one exists, so repeated calls reuse an existing
        // visitor row.
        if (!rows(checklist).contains("Visita")) {
            checklist.addAnotherUserButton.performClick();
        }
        // The index in rows() is used as a child index, which matches because the layout starts at
        // the top and is not scrolled.
        checklist.recyclerViewChecklist.getChildAt(rows(checklist).indexOf("Visita"))
                .findViewById(R.id.checklistGroupVisitorCard).performClick();
        // The card click starts the scan screen for a result; its recorded intent builds the scan
        // screen returned.
        Intent scan = shadowOf(checklist).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
    }

    /** Types the ticket in the manual sheet and waits for the validation to end; hands its result to the checklist. */
    static void typeTicket(MyGroupChecklistActivity checklist, ScanActivity scan, String ticketId) throws Exception {
        // Opens the manual entry bottom sheet, whose views are looked up through
        // bottomSheetDialog.
        scan.findViewById(R.id.textViewInsertManualTicket).performClick();
        ((EditText) scan.bottomSheetDialog.findViewById(R.id.manualTicketTextInput)).setText(ticketId);
        scan.bottomSheetDialog.findViewById(R.id.scanManualButton).performClick();
        // Either the scan screen finished with an accepted ticket, or its progress dialog closed
        // after a refusal shown there.
        ParkTest.idleUntil(() -> scan.isFinishing() || !scan.mProgressDialog.isShowing());
        // Delivers nothing when the scan screen stayed open, so a refused ticket leaves the
        // checklist untouched.
        returnResult(checklist, scan);
    }

    static void returnResult(Activity caller, Activity finished) {
        // A screen still open has no result yet, so nothing is handed back.
        if (finished.isFinishing()) {
            // The finished screen's own intent identifies the request, so it must be the one the
            // caller started it with.
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
    }

    static String snackbar(Activity activity, int id) {
        // Runs posted work first, so a snackbar shown with a post is attached before the lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The id must name a ViewGroup; the result is null when no snackbar is attached inside it.
        TextView text = ((ViewGroup) activity.findViewById(id)).findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs whatever the button's handler posted before the caller checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static List<Map<String, Object>> groupMembers(String leader) {
        // Reads the test server's store directly, not through the app, to see what it kept.
        DocumentStore store = DocumentStore.get();
        // Takes the first group under the leader and its memberList; it throws when the leader has
        // no group.
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> members = (List<Map<String, Object>>)
                store.read(store.children("users/" + leader + "/groups").get(0)).get("memberList");
        return members;
    }

    @Test
    public void savedGroupIsListedAndConfirmingWithAnUnvalidatedVisitorAsksFirst() throws Exception {
        // signIn returns the leader's id, which the group helpers and the store lookup need.
        String leader = GroupSetup.signIn();
        GroupSetup.confirmGroup(leader, "4100900001", "4100900002");
        MyGroupChecklistActivity checklist = openMyGroup();
        assertEquals(View.VISIBLE, checklist.layoutMyGroupAvailable.getVisibility());
        // The two seeded tickets show as named rows, in the order they were added.
        assertEquals(List.of("Antonia Rivas", "Benjamín Rivas"), rows(checklist));

        // Adds one empty visitor row after the saved members.
        checklist.addAnotherUserButton.performClick();
        assertEquals(List.of("Antonia Rivas", "Benjamín Rivas", "Visita"), rows(checklist));
        // With an empty row present, confirming first shows a warning dialog.
        checklist.confirmChecklistButton.performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // Going on anyway leaves the empty row out: two names go to the confirmed screen and two
        // members are stored.
        click(DialogInterface.BUTTON_POSITIVE);
        awaitConfirmedScreen(checklist);
        Intent confirmed = shadowOf(checklist).getNextStartedActivityForResult().intent;
        assertEquals(MyGroupConfirmedActivity.class.getName(), confirmed.getComponent().getClassName());
        assertEquals(2, confirmed.getStringArrayListExtra("membersList").size());
        assertEquals(2, groupMembers(leader).size());
    }

    @Test
    public void ticketValidatedByCameraOrTypedFillsItsRow() throws Exception {
        // No group is seeded here, so the list starts empty and scanForNewVisitor adds a row.
        GroupSetup.signIn();
        MyGroupChecklistActivity checklist = openMyGroup();

        ScanActivity scan = scanForNewVisitor(checklist);
        typeTicket(checklist, scan, "4100900003");
        // The typed ticket fills the row with its holder's name.
        assertEquals(List.of("Catalina Rivas"), rows(checklist));

        scan = scanForNewVisitor(checklist);
        // With the permission already granted, the QR card opens the camera screen instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.findViewById(R.id.CardViewScanQR).performClick();
        // peek, not get, leaves the request recorded, so returnResult can find it when the camera
        // screen finishes.
        ScanCameraActivity camera = Robolectric.buildActivity(ScanCameraActivity.class,
                shadowOf(scan).peekNextStartedActivityForResult().intent).setup().get();
        SurfaceView surface = camera.findViewById(R.id.scanCameraView);
        // Robolectric does not create the surface itself, so the callbacks are called by hand to
        // let the camera screen start.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // A positive return must come before the camera screen is checked as finished after
        // reading the code.
        assertTrue(CameraSource.feedFrame(qr("4100900004")) > 0);
        assertTrue(camera.isFinishing());
        // Results travel back one screen at a time: camera to scan, then scan validates the code
        // and finishes.
        returnResult(scan, camera);
        ScanActivity scanning = scan;
        ParkTest.idleUntil(scanning::isFinishing);
        returnResult(checklist, scan);
        assertEquals(List.of("Catalina Rivas", "Diego Rivas"), rows(checklist));
        // Once in this group, the same ticket is refused when another user validates it.
        assertEquals("La entrada 4100900004 ya fue validada en otro grupo", GroupSetup.post("ticket/validateTicket/",
                new JSONObject().put("ticketId", "4100900004").put("userUid", "100245")).getString("message"));
    }

    @Test
    public void refusedTicketsKeepTheirRowEmpty() throws Exception {
        // The group already holds this ticket, and the next step types it again.
        GroupSetup.confirmGroup(GroupSetup.signIn(), "4100900005");
        MyGroupChecklistActivity checklist = openMyGroup();

        ScanActivity scan = scanForNewVisitor(checklist);
        typeTicket(checklist, scan, "4100900005");
        // A duplicate is refused by the checklist, so the snackbar shows there rather than on the
        // scan screen.
        assertEquals("Ticket ya se encuentra ingresado", snackbar(checklist, R.id.snackbarGroupChecklist));
        LoginActivityTest.dismissSnackbars(checklist.getWindow().getDecorView());

        scan = scanForNewVisitor(checklist);
        typeTicket(checklist, scan, "4199999999");
        // An unknown ticket keeps the scan screen open with its own snackbar.
        assertFalse(scan.isFinishing());
        assertEquals("La entrada 4199999999 no existe", snackbar(scan, R.id.snackbarScan));
        LoginActivityTest.dismissSnackbars(scan.getWindow().getDecorView());

        scan.findViewById(R.id.CardViewScanQR).performClick();
        // Without the permission, the tap asks for it; Robolectric records the request as an
        // activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(scan).getNextStartedActivity().getAction());
        // Denial for request code 1 shows a dialog explaining why the camera is needed.
        scan.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(DialogInterface.BUTTON_POSITIVE);
        // Its positive button opens this app's system settings page.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(scan).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.findViewById(R.id.CardViewScanQR).performClick();
        // The camera screen returns a QR text that is a link, not a bare ticket id.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("codeQRReturnedResult", "https://park.example/4100900006"));
        // That text is refused as an invalid QR, and the scan screen stays open.
        assertEquals("QR Inválido", snackbar(scan, R.id.snackbarScan));
        assertFalse(scan.isFinishing());
        // Neither refusal changed the list: the seeded member stays and the visitor row is still
        // empty.
        assertEquals(List.of("Elena Fuentes", "Visita"), rows(checklist));
    }

    @Test
    public void swipedMemberIsRemovedAfterConfirming() throws Exception {
        String leader = GroupSetup.signIn();
        GroupSetup.confirmGroup(leader, "4100900006", "4100900007", "4100900008");
        MyGroupChecklistActivity checklist = openMyGroup();

        // Swiping the first row asks for confirmation.
        swipe(checklist, 0);
        click(DialogInterface.BUTTON_POSITIVE);
        // swipeInProgress goes false once the server answer has been applied.
        ParkTest.idleUntil(() -> !checklist.swipeInProgress);
        // The row is gone locally, and the server keeps the other two members.
        assertEquals(List.of("Gabriela Fuentes", "Héctor Fuentes"), rows(checklist));
        assertEquals(2, groupMembers(leader).size());
    }

    @Test
    public void cancelledOrRefusedRemovalRestoresTheRow() throws Exception {
        String leader = GroupSetup.signIn();
        String group = GroupSetup.confirmGroup(leader, "4100900009", "4100900010");
        MyGroupChecklistActivity checklist = openMyGroup();

        // The swiped row leaves the list at once, before the user answers the dialog.
        swipe(checklist, 1);
        assertEquals(List.of("Isidora Lagos"), rows(checklist));
        // Cancelling puts the row back in its place.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("Isidora Lagos", "Joaquín Lagos"), rows(checklist));

        // Removes the member on the server first, so the app's own removal request is refused
        // next.
        GroupSetup.post("virtualLine/deleteGroupMember", new JSONObject().put("userUid", leader)
                .put("groupUid", group).put("groupMemberTicketId", "4100900010"));
        swipe(checklist, 1);
        click(DialogInterface.BUTTON_POSITIVE);
        ParkTest.idleUntil(() -> !checklist.swipeInProgress);
        // The refusal is shown, and the row is restored instead of removed.
        assertEquals("La entrada 4100900010 no pertenece a tu grupo", snackbar(checklist, R.id.snackbarGroupChecklist));
        assertEquals(List.of("Isidora Lagos", "Joaquín Lagos"), rows(checklist));

        // The server answers with an error status: the row comes back too.
        String base = DateService.dateClient.releaseUrl;
        // Only DateService's client base changes; finally restores it so later tests use the
        // normal base.
        DateService.dateClient.releaseUrl = base + "fuera-de-servicio/";
        try {
            swipe(checklist, 1);
            click(DialogInterface.BUTTON_POSITIVE);
            ParkTest.idleUntil(() -> !checklist.swipeInProgress);
        } finally {
            DateService.dateClient.releaseUrl = base;
        }
        // The error status also puts the row back.
        assertEquals(List.of("Isidora Lagos", "Joaquín Lagos"), rows(checklist));
    }

    @Test
    public void confirmedGroupShowsItsMembersThenLeadsBackOrOn() throws Exception {
        String leader = GroupSetup.signIn();
        MyGroupChecklistActivity checklist = openMyGroup();
        // One typed ticket and no empty row, so confirming goes on with no warning.
        typeTicket(checklist, scanForNewVisitor(checklist), "4100900011");
        checklist.confirmChecklistButton.performClick();
        awaitConfirmedScreen(checklist);
        // The server stored the member's first name.
        assertEquals("Karen", groupMembers(leader).get(0).get("firstName"));

        // get, not peek, removes this request, so the later wait sees only the second
        // confirmation.
        Intent intent = shadowOf(checklist).getNextStartedActivityForResult().intent;
        MyGroupConfirmedActivity confirmed = Robolectric.buildActivity(MyGroupConfirmedActivity.class, intent).setup().get();
        RecyclerView members = confirmed.findViewById(R.id.recyclerViewGroupConfirmed);
        // Laid out by hand, because Robolectric builds no rows until the list is measured and
        // placed.
        members.measure(0, 0);
        members.layout(0, 0, 1000, 2000);
        assertEquals("Karen Lagos", ((TextView) members.getChildAt(0).findViewById(R.id.groupConfirmedFirstTextName)).getText().toString());

        confirmed.findViewById(R.id.btnGoToGroup).performClick();
        // Going back to the group ends the confirmed screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirmed).getResultCode());
        returnResult(checklist, confirmed);
        // The checklist reloads after that result; the progress bar hides when it is done.
        ParkTest.idleUntil(() -> checklist.progressBar.getVisibility() == View.GONE);
        assertEquals(List.of("Karen Lagos"), rows(checklist));

        checklist.confirmChecklistButton.performClick();
        awaitConfirmedScreen(checklist);
        confirmed = Robolectric.buildActivity(MyGroupConfirmedActivity.class,
                shadowOf(checklist).peekNextStartedActivityForResult().intent).setup().get();
        // The virtual queue exit also finishes the checklist.
        confirmed.findViewById(R.id.btnGoToVirtualQueue).performClick();
        returnResult(checklist, confirmed);
        assertTrue(checklist.isFinishing());
        // Back on the main screen (the park's points stored at the start), the Filas tab shows.
        GroupSetup.loadPoints();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait ends once the main screen has switched to the tab named in the comment above.
        ParkTest.idleUntil(() -> main.currentTabIndex == 3);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof VirtualQueueFragment);
        // Read from the same preferences file as the sign-in flag.
        assertFalse(main.getSharedPreferences("com.beltario.funapp", Context.MODE_PRIVATE)
                .getBoolean("isVirtualQueueSelected", false));
    }

    @Test
    public void confirmedScreenListsTheMembersItCanRead() throws Exception {
        ParkTest.startProcess();
        // Two members are passed as JSON strings, and only the first has a ticketId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGroupConfirmedActivity.class)
                .putStringArrayListExtra("membersList", new ArrayList<>(List.of(
                        "{\"id\":1,\"firstName\":\"Karen\",\"lastName\":\"Lagos\",\"ticketId\":\"4100900011\"}",
                        "{\"id\":2,\"firstName\":\"Luis\",\"lastName\":\"Lagos\"}")));
        MyGroupConfirmedActivity confirmed = Robolectric.buildActivity(MyGroupConfirmedActivity.class, intent).setup().get();
        // Only one ticket is counted, so the member with no ticketId adds none.
        assertEquals(1, confirmed.getTickets().size());
    }

    @Test
    public void cameraGrantedWhenTheScannerAsksStartsScanning() throws Exception {
        ParkTest.startProcess();
        // The controller is kept so the test can see whether the grant made it recreate the
        // activity.
        ActivityController<ScanCameraActivity> controller = Robolectric.buildActivity(ScanCameraActivity.class).setup();
        ScanCameraActivity asking = controller.get();
        // The surface exists before the grant, as it would while the permission question is shown.
        createSurface(asking);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Request code 1, the same one the scan screen uses for the camera.
        asking.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Runs work posted by the grant, which can include recreating the screen.
        shadowOf(Looper.getMainLooper()).idle();
        // The window's surface is created again only when the screen gets a new window.
        if (controller.get() != asking) {
            // Only a new instance needs its surface created again.
            createSurface(controller.get());
        }
        CameraSource.feedFrame(qr("4100900004"));
        // controller.get() is the current instance, whether or not it was recreated.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void ticketTypedWithNoUserStoredAsksToSignIn() throws Exception {
        // No GroupSetup.signIn here, so no user is stored.
        ParkTest.startProcess();
        // Realm is set up by hand so the scan screen can look for a stored user and find none.
        io.realm.Realm.init(RuntimeEnvironment.getApplication());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.textViewInsertManualTicket).performClick();
        ((EditText) scan.bottomSheetDialog.findViewById(R.id.manualTicketTextInput)).setText("4100900012");
        scan.bottomSheetDialog.findViewById(R.id.scanManualButton).performClick();
        // Only the progress dialog is awaited, because without a user the scan screen stays open.
        ParkTest.idleUntil(() -> !scan.mProgressDialog.isShowing());
        assertEquals("Debes iniciar sesión para validar entradas", snackbar(scan, R.id.snackbarScan));
    }

    static void createSurface(ScanCameraActivity camera) {
        SurfaceView surface = camera.findViewById(R.id.scanCameraView);
        // The same manual surface creation as in the camera test above, for screens built
        // elsewhere.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    /** Waits until the group confirmed screen has been asked for. */
    static void awaitConfirmedScreen(MyGroupChecklistActivity checklist) throws Exception {
        // peek does not remove the request, so callers can still get or peek it afterwards; the
        // null check avoids a crash before it is recorded.
        ParkTest.idleUntil(() -> shadowOf(checklist).peekNextStartedActivityForResult() != null
                && MyGroupConfirmedActivity.class.getName().equals(
                shadowOf(checklist).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
    }

    static void swipe(MyGroupChecklistActivity checklist, int position) {
        // Lays the list out so a view holder exists for the position.
        rows(checklist);
        RecyclerView.ViewHolder holder = checklist.recyclerViewChecklist.findViewHolderForAdapterPosition(position);
        // Null when the position was not laid out, for example past the last row.
        assertNotNull(holder);
        // Calls the swipe handler directly with LEFT instead of simulating the touch gesture.
        checklist.onSwiped(holder, ItemTouchHelper.LEFT, position);
    }

    /** A QR code of the text, as a camera frame. */
    static Bitmap qr(String text) throws Exception {
        // Encoded at 300 by 300, the same size as the bitmap below, so every module maps to whole
        // pixels.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Set modules are drawn black and clear ones white, the contrast a QR reader
                // expects.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
