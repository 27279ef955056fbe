/*
 * Tests the ticket QR screen and holds two helpers that the pass QR tests also use: qrText decodes
 * the QR code an ImageView shows with ZXing, and text reads a TextView by id. openLastTicket signs
 * in through the profile helper, taps the last row of the tickets list and builds TicketQRActivity
 * from the intent it started. The second test deletes the "tickets/default" labels document and
 * writes the saved copy back in finally, showing that the code still renders without it while its
 * label stays empty.
 */
package com.beltario.funapp.views.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.TicketsPassesFragmentTest;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import parkserver.DocumentStore;

@RunWith(RobolectricTestRunner.class)
public class TicketQRActivityTest {

    /** The text of the QR code an ImageView shows. */
    static String qrText(ImageView view) throws Exception {
        // Assumes the view shows a BitmapDrawable; any other drawable fails with a
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies every ARGB pixel row by row, with the stride equal to the width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white for the reader; decode throws if no
        // readable QR code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * Casts the view to TextView, so the id must name one.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs in as Camila and opens the QR screen of her last ticket (earliest first), the one for a visit in 14 days. */
    private static TicketQRActivity openLastTicket() throws Exception {
        MainActivity main = TicketsPassesFragmentTest.openProfile("camila.valdes@correo.example", "Parque2024");
        RecyclerView tickets = main.findViewById(R.id.recyclerViewTickets);
        // The last laid-out row is the last ticket, the one dated furthest ahead.
        tickets.getChildAt(tickets.getChildCount() - 1).findViewById(R.id.cardTickersColor).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TicketQRActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(TicketQRActivity.class, started).setup().get();
    }

    @Test
    public void tappingATicketShowsItsQrExpiryAndLabels() throws Exception {
        TicketQRActivity qr = openLastTicket();
        // Labels arrive after setup, and a non-empty disclaimer is the sign the test waits for
        // before reading them all.
        ParkTest.idleUntil(() -> text(qr, R.id.mDisclaimerTickets).length() > 0);
        assertEquals("4100230005", qrText(qr.findViewById(R.id.imageViewTicketQR)));
        assertEquals("Camila Valdés", text(qr, R.id.titleTicketQR));
        // Fourteen days from today in the America/Santiago zone, in dd-MM-yyyy form.
        String day = LocalDate.now(ZoneId.of("America/Santiago")).plusDays(14).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals("Válida hasta el " + day, text(qr, R.id.dateTicketQR));
        assertEquals("Presenta este código en el acceso", text(qr, R.id.mQrHeaderTickets));
        assertEquals("Válida solo para la fecha de visita", text(qr, R.id.mExpirationTickets));
        assertEquals("No compartas este código", text(qr, R.id.mWarningTickets));
        assertEquals("Sujeta a los términos de compra", text(qr, R.id.mDisclaimerTickets));
    }

    @Test
    public void withoutTheLabelsDocumentTheTicketStillShows() throws Exception {
        ParkTest.server();
        Map<String, Object> saved = DocumentStore.get().read("tickets/default");
        // Here the document is removed outright, not replaced with an empty one.
        DocumentStore.get().delete("tickets/default");
        try {
            TicketQRActivity qr = openLastTicket();
            // Runs pending main-thread work so any failed labels load has been handled before the
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("4100230005", qrText(qr.findViewById(R.id.imageViewTicketQR)));
            // The disclaimer keeps its empty layout text.
            assertEquals("", text(qr, R.id.mDisclaimerTickets));
        } finally {
            DocumentStore.get().write("tickets/default", saved, false);
        }
    }
}
