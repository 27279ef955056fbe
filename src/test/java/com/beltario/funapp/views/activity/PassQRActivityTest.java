/*
 * Robolectric tests of the pass QR screen, reached the way a user reaches it. Each test signs in
 * through the profile helper, taps a card in the passes list, checks that the tap started
 * PassQRActivity and builds that activity from the captured intent. The assertions read labels and
 * holder data through the text and qrText helpers of TicketQRActivityTest, which decode the QR
 * bitmap. The third test replaces the shared "passes/default" document with an empty map and
 * writes the saved copy back in finally, so later tests in the same store still see the original
 * labels.
 */
package com.beltario.funapp.views.activity;

import static com.beltario.funapp.views.activity.TicketQRActivityTest.qrText;
import static com.beltario.funapp.views.activity.TicketQRActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.TicketsPassesFragmentTest;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.ParkTest;
import com.beltario.funapp.R;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import parkserver.DocumentStore;

@RunWith(RobolectricTestRunner.class)
public class PassQRActivityTest {

    /** Signs in as Juan, taps his pass at the position and opens the QR screen it starts, with its labels. */
    private static PassQRActivity openPass(int position) throws Exception {
        PassQRActivity qr = startPass(position);
        // The header is filled in after setup, so the test waits until it starts with the expected
        // prefix; reading it earlier would give the layout's own text.
        ParkTest.idleUntil(() -> text(qr, R.id.mTextViewQrHeaderPasses).startsWith("Presenta este código en"));
        return qr;
    }

    /**
     * Signs in, taps the pass at the given position and builds the QR activity from the captured
     * intent without waiting for labels.
     */
    private static PassQRActivity startPass(int position) throws Exception {
        MainActivity main = TicketsPassesFragmentTest.openProfile("juan.munoz@correo.example", "Montana77");
        RecyclerView passes = main.findViewById(R.id.recyclerViewPasses);
        // getChildAt counts only rows that are laid out, so the position must be one the list has
        // already bound.
        passes.getChildAt(position).findViewById(R.id.cardTickersColor).performClick();
        // getNextStartedActivity removes the intent from the application's queue, and the assert
        // then confirms it targets PassQRActivity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PassQRActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PassQRActivity.class, started).setup().get();
    }

    /**
     * Formats today's date in the America/Santiago zone, shifted by the given number of days, as
     * dd-MM-yyyy; for example -40 gives the date forty days back.
     */
    private static String day(int fromToday) {
        return LocalDate.now(ZoneId.of("America/Santiago")).plusDays(fromToday).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    @Test
    public void tappingAPassShowsItsHolderPhotoQrAndLabel() throws Exception {
        PassQRActivity qr = openPass(0);
        assertEquals("Pase Anual", text(qr, R.id.titlePassQR));
        assertEquals("Juan Muñoz Soto", text(qr, R.id.completeNamePassQR));
        assertEquals("16.234.871-K", text(qr, R.id.rutPassQR));
        // The validity runs from day(-40) to day(325), so the two dates are 365 days apart.
        assertEquals("Válido desde el " + day(-40) + " hasta el " + day(325), text(qr, R.id.mTextViewExpirationPasses));
        assertEquals("9001388001", qrText(qr.findViewById(R.id.imageViewPassQR)));
        assertEquals("Presenta este código en el acceso", text(qr, R.id.mTextViewQrHeaderPasses));
        // The holder's photo (6 x 8 pixels) from the pass's Base64 "foto".
        BitmapDrawable photo = (BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageViewPassProfile)).getDrawable();
        // The expected size is 6 by 8 pixels, the decoded photo's own size, not the size of the
        // view.
        assertEquals(6, photo.getBitmap().getWidth());
        assertEquals(8, photo.getBitmap().getHeight());
    }

    @Test
    public void aPassWithoutPhotoShowsThePlaceholder() throws Exception {
        PassQRActivity qr = openPass(1);
        assertEquals("Pedro Muñoz Díaz", text(qr, R.id.completeNamePassQR));
        assertEquals("17.345.678-6", text(qr, R.id.rutPassQR));
        assertEquals("9001388002", qrText(qr.findViewById(R.id.imageViewPassQR)));
        ImageView photo = qr.findViewById(R.id.imageViewPassProfile);
        // This pass has no photo, and the Robolectric drawable shadow reports the raw resource the
        // shown drawable was created from.
        assertEquals(R.raw.placeholder_pass, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aLabelsDocumentWithoutLabelsLeavesTheScreensOwnTexts() throws Exception {
        ParkTest.server();
        // Keeps the current labels document so the finally block can put it back.
        Map<String, Object> saved = DocumentStore.get().read("passes/default");
        DocumentStore.get().write("passes/default", new HashMap<>(), false);
        try {
            // startPass is used instead of openPass because, with no labels, the header wait in
            // openPass would never be met.
            PassQRActivity qr = startPass(0);
            // Runs the pending main-thread work so that the empty document has been applied before
            // the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("9001388001", qrText(qr.findViewById(R.id.imageViewPassQR)));
            assertEquals("Juan Muñoz Soto", text(qr, R.id.completeNamePassQR));
        } finally {
            // Restores the saved document even if an assertion failed.
            DocumentStore.get().write("passes/default", saved, false);
        }
    }
}
