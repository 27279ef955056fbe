/*
 * Fills a pass screen from values stored in SharedPreferences named after the package: title,
 * name, formatted RUT, expiration, a profile picture and a QR code. The picture is decoded from a
 * stored Base64 string, or else loaded with Picasso from a fixed URL. The QR code is drawn from
 * codePass as a square bitmap about half the screen width. Last, the Firestore document
 * passes/default is fetched and its completion goes to a MultiCallback. All work happens in
 * onCreate.
 */
package com.beltario.funapp.views.activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.firestore.DocumentSnapshot
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import app.callbacks.MultiCallback
import com.google.firebase.firestore.FirebaseFirestoreException
import com.beltario.funapp.R
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import listeners.GoHomeClickListener
import transforms.ImageTransformation
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import java.util.EnumMap

class PassQRActivity : BaseActivity() {

    //Show the pass information
    private lateinit var mToolbar: Toolbar
    private lateinit var mTextViewTitle: TextView
    private lateinit var mTextViewCompleteName: TextView
    private lateinit var mTextViewRut: TextView
    private lateinit var mTextViewExpiration: TextView
    lateinit var mTextViewQrHeader: TextView
    private lateinit var mImageViewFunPass: ImageView
    private lateinit var mImageViewFunProfile: ImageView
    private lateinit var myPreferences: SharedPreferences


    /*
    MAIN FUNCTIONS OF ANDROID
     */

    /**
     * onCreate method of Android
     * @param savedInstanceState Bundle object.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pass)

        mToolbar = findViewById(R.id.toolbarPassQR)
        mTextViewTitle = findViewById(R.id.titlePassQR)
        mTextViewCompleteName = findViewById(R.id.completeNamePassQR)
        mTextViewRut = findViewById(R.id.rutPassQR)
        mTextViewExpiration = findViewById(R.id.mTextViewExpirationPasses)
        mImageViewFunPass = findViewById(R.id.imageViewPassQR)
        mImageViewFunProfile = findViewById(R.id.imageViewPassProfile)

        // Opens the private preferences file named after the application package.
        myPreferences = getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)

        mTextViewQrHeader = findViewById(R.id.mTextViewQrHeaderPasses)

        mTextViewTitle.text = myPreferences.getString("titlePass", "NO NAME")
        mTextViewCompleteName.text = myPreferences.getString("nameCompletePass", "NO NAME")

        // Hyphens and dots are stripped, so the default "00.000.000-0" becomes "000000000".
        var rut = myPreferences.getString("rutPass", "00.000.000-0")!!.replace("-", "").replace(".", "")

        // An empty stored value shows "RUN no Válido" instead of a formatted number.
        if (rut.isNotEmpty()) {
            var digitAndRest = ""
            // The last character becomes the check digit after a hyphen.
            var formattedRut = '-' + rut.substring(rut.length - 1)
            var digitsInGroup = 0
            var i = rut.length - 2
            // Walks the remaining characters right to left, prepending each, and adds a dot after
            // every third unless index 0 was just reached. For example, "123456789" becomes
            // "12.345.678-9" and "1234567" becomes "123.456-7".
            while (i > -1) {
                digitAndRest = rut.substring(i, i + 1)
                digitAndRest += formattedRut
                formattedRut = digitAndRest
                digitsInGroup++
                if (digitsInGroup == 3 && i != 0) {
                    val dot = "."
                    formattedRut = dot + formattedRut
                    digitsInGroup = 0
                }
                i--
            }
            mTextViewRut.text = formattedRut
        } else mTextViewRut.text = "RUN no Válido"

        mTextViewExpiration.text = myPreferences.getString("dateExpirationPass", "NO NAME")

        // A missing key gives null, which toString turns into "null", so the next check tests for
        // that text as well as for empty.
        val image = myPreferences.getString("imagePass", "").toString()

        try {
            if (image != "null" && image != "") {

                // The stored string is taken as Base64 image bytes and decoded to a bitmap.
                val imageByte = Base64.decode(image, Base64.DEFAULT)
                val decodeImage: Bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.size)

                mImageViewFunProfile.setImageBitmap(decodeImage)
            } else {
                Log.w("Err", "Passes: Can't draw a picture")

                // The fallback skips the memory cache, loads at low priority, applies a 118×118
                // ImageTransformation, and fits and center-crops into the view. The placeholder
                // resource is shown while loading and on error.
                val request = Picasso.get()
                    .load("https://images.example/profile/avatar_placeholder.png")
                request.placeholder(R.raw.placeholder_pass)
                request.error(R.raw.placeholder_pass)
                request.memoryPolicy(MemoryPolicy.NO_CACHE)
                request.priority(Picasso.Priority.LOW)
                request.transform(ImageTransformation(118, 118))
                request.fit()
                request.centerCrop()
                request.into(mImageViewFunProfile, null)
            }
        } catch (ex: NullPointerException) {
            Log.e("Err", "Passes: Cann't draw a picture")
        }

        val code = myPreferences.getString("codePass", "NO NAME")

        if (code != null) {
            val displayMetrics = DisplayMetrics()
            this.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            // Integer division gives a square side of about half the screen width. For example,
            // 1080 px gives 1080 / 4 * 2 = 540.
            val width = displayMetrics.widthPixels / 4 * 2
            val height = width
            try {


                    val hintMap = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
                    // Encodes the text as UTF-8 and keeps a one-module quiet zone.
                    hintMap[EncodeHintType.CHARACTER_SET] = "UTF-8"
                    hintMap[EncodeHintType.MARGIN] = 1
                    val matrix = MultiFormatWriter().encode(
                        code, BarcodeFormat.QR_CODE, width, height, hintMap
                    )

                    // The bitmap size is taken from the returned matrix rather than from the
                    // requested width and height.
                    val matrixW = matrix.width
                    val matrixH = matrix.height
                    val pixels = IntArray(matrixW * matrixH)

                    // Row-major fill, where row i starts at i * matrixW.
                    for (i in 0 until matrixH) {
                        val offset = i * matrixW

                        for (j in 0 until matrixW) {
                            // Set modules become black pixels and the rest become white.
                            pixels[offset + j] = if (matrix.get(j, i)) Color.BLACK else Color.WHITE
                        }
                    }

                    val bitmap = Bitmap.createBitmap(matrixW, matrixH, Bitmap.Config.ARGB_8888)
                    // The row stride equals matrixW, matching the row-major fill above.
                    bitmap.setPixels(pixels, DEFAULT_ZERO, matrixW, DEFAULT_ZERO, DEFAULT_ZERO, matrixW, matrixH)

                    mImageViewFunPass.setImageBitmap(bitmap)


            } catch (e: WriterException) {
                Log.e("Err", "Passes: We can't show a QR: $e")
            }

        }

        mToolbar.setNavigationOnClickListener(GoHomeClickListener(this))

        try {
            val fireStore = FirebaseFirestore.getInstance()
            // The MultiCallback is cast to a DocumentSnapshot completion listener, and the cast
            // throws if it does not implement that interface.
            fireStore.collection("passes").document("default")
                .get()
                .addOnCompleteListener(MultiCallback(this) as OnCompleteListener<DocumentSnapshot>)


        } catch (e: FirebaseFirestoreException) {
            // A Firestore or state error is only logged, and the screen keeps its locally stored
            // texts.
            Log.e("Err", "Passes: We can't catch the cloud texts")
        } catch (e: IllegalStateException) {
            Log.e("Err", "Passes: We can't catch the cloud texts")
        }

    }

    companion object {

        const val DEFAULT_ZERO = 0
    }

}
