/*
 * Builds the ticket QR screen in a single onCreate pass. The preference texts are set at once and
 * the QR bitmap is drawn from codeTicket on the main thread. The Firestore request for the labels
 * completes later, after the screen is already showing. The four label views are assigned before
 * that request starts, so they exist by the time its listener, which receives this activity, runs.
 */
package com.beltario.funapp.views.activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.firestore.DocumentSnapshot
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.callbacks.MultiCallback
import base.BaseActivity
import com.beltario.funapp.R
import com.google.firebase.firestore.FirebaseFirestore
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import listeners.GoHomeClickListener
import java.util.EnumMap

/**
 * The QR of the ticket tapped in the profile tab (TicketClickListener): its title, code and expiry
 * come from the preferences titleTicket, codeTicket and dateExpirationTicket; the texts around the
 * QR from the Firestore document tickets/default (labelsStrings, MultiCallback type 7).
 */
class TicketQRActivity : BaseActivity() {

    lateinit var mQrHeaderTickets: TextView
    lateinit var mExpirationTickets: TextView
    lateinit var mWarningTickets: TextView
    lateinit var mDisclaimerTickets: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_qr)

        val toolbar: Toolbar = findViewById(R.id.toolbarTicketQR)
        val title: TextView = findViewById(R.id.titleTicketQR)
        val qrImage: ImageView = findViewById(R.id.imageViewTicketQR)
        mQrHeaderTickets = findViewById(R.id.mQrHeaderTickets)
        mExpirationTickets = findViewById(R.id.mExpirationTickets)
        mWarningTickets = findViewById(R.id.mWarningTickets)
        mDisclaimerTickets = findViewById(R.id.mDisclaimerTickets)

        val preferences = getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
        // A missing title shows "NO NAME", and a missing expiry leaves the sentence without a
        // date.
        title.text = preferences.getString("titleTicket", "NO NAME")
        // The expiry date has its own view: mExpirationTickets holds the label from Firestore.
        findViewById<TextView>(R.id.dateTicketQR).text = "Válida hasta el " + preferences.getString("dateExpirationTicket", "")

        val code = preferences.getString("codeTicket", null)
        // Without a codeTicket no QR is drawn, and the image view keeps what the layout gives it.
        if (code != null) {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            // Half the screen width, as on the pass QR.
            val side = displayMetrics.widthPixels / 4 * 2
            try {
                val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
                hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
                // MARGIN 1 keeps a one-module quiet zone. The matrix can come out larger than side
                // when the code needs more modules, so the sizes below are read from the matrix.
                hints[EncodeHintType.MARGIN] = 1
                val matrix = MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, side, side, hints)
                val pixels = IntArray(matrix.width * matrix.height)
                for (y in 0 until matrix.height) {
                    for (x in 0 until matrix.width) {
                        // Pixels are stored row by row: (x, y) lands at y * width + x, which
                        // matches the stride passed to setPixels.
                        pixels[y * matrix.width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                    }
                }
                val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
                bitmap.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
                qrImage.setImageBitmap(bitmap)
            } catch (e: WriterException) {
                // If encoding fails the image stays empty, but the labels below still load.
                Log.e("Err", "Tickets: We can't show a QR: $e")
            }
        }

        // The toolbar's navigation click is handled by this listener. onCreate makes no
        // setSupportActionBar call.
        toolbar.setNavigationOnClickListener(GoHomeClickListener(this))

        // The cast only fixes the listener's type. The get runs asynchronously.
        FirebaseFirestore.getInstance().collection("tickets").document("default")
            .get()
            .addOnCompleteListener(MultiCallback(this) as OnCompleteListener<DocumentSnapshot>)
    }
}
