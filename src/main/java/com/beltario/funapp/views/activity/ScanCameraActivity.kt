/*
 * Scans a QR code with the camera and returns its text to the calling activity. startCameraSource
 * runs from onCreate and again from onResume. It builds a QR-only barcode detector, a camera
 * source sized from the screen, a surface callback that opens the camera once permission is held,
 * and a processor that handles the results. A new value goes into the result intent under
 * codeQRReturnedResult, the screen finishes, and a TokenResetTask clears lastResult five seconds
 * later. A denied permission shows a dialog, and a granted one recreates the activity so the
 * camera opens on the new surface.
 */
package com.beltario.funapp.views.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import base.BaseActivity
import app.listeners.ScanCameraDialogListener
import com.beltario.funapp.R
import androidx.core.content.ContextCompat
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import java.io.IOException
import java.util.Objects

class ScanCameraActivity : BaseActivity() {

    /**
     * Shared by the request in surfaceCreated and the check in onRequestPermissionsResult, so only
     * this screen's camera request is handled.
     */
    private val permissionRequestCode = 1
    lateinit var surfaceView: SurfaceView
    lateinit var cameraSource: CameraSource
    private var qrResult: String = ""
    /**
     * Last accepted QR value. The processor writes it, and TokenResetTask resets it to empty on
     * its own thread, so a repeated scan of the same code is ignored until then.
     */
    var lastResult: String = ""

    companion object {
        const val defaultCode = 0
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            // An empty grantResults, as when the request is interrupted, is treated like a denial
            // and shows the dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recreate()
            } else {
                val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogTheme)
                builder.setTitle(R.string.alert_permision_title)
                builder.setMessage(R.string.alert_permision_camera_description)
                builder.setPositiveButton(R.string.button_do_now, ScanCameraDialogListener(this, 0))
                builder.setNegativeButton(R.string.button_later, ScanCameraDialogListener(this, 1))
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.setCancelable(false)
                builder.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_camera)
        startCameraSource()
    }

    /**
     * onCreate has already made this call, so the first start builds the detector and camera
     * source twice; each call replaces cameraSource and adds another callback to the same surface
     * holder.
     */
    override fun onResume() {
        super.onResume()
        startCameraSource()
    }

    fun startCameraSource() {
        // Set up the QR code detector and the camera source
        surfaceView = findViewById(R.id.scanCameraView)
        // QR code format
        val detector: Detector<Barcode> = BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build()

        val metrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getRealMetrics(metrics)
        val width = metrics.widthPixels
        // Preview height is nine tenths of the screen, with the division done first: 1925 px gives
        // 192 * 9 = 1728.
        val height = (metrics.heightPixels / 10) * 9
        // setRequestedPreviewSize refuses a size out of range, such as the zero size that
        // DisplayMetrics keeps when windowManager or its display is null.
        cameraSource = CameraSource.Builder(this, detector).setRequestedPreviewSize(width, height)
            .setAutoFocusEnabled(true).build()

        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // The camera is opened only once permission is held; otherwise permission is
                // requested, and a grant recreates the screen, whose new surface opens it.
                if (ContextCompat.checkSelfPermission(
                        this@ScanCameraActivity, Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED

                ) {
                    this@ScanCameraActivity.shouldShowRequestPermissionRationale(
                        Manifest.permission.CAMERA
                    )
                    this@ScanCameraActivity.requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        permissionRequestCode
                    )
                } else {
                    try {
                        // Starting on the view's holder binds the preview to this surface; an
                        // IOException from opening the camera is only logged.
                        cameraSource.start(surfaceView.getHolder())
                    } catch (ie: IOException) {
                        Log.e("CAMERA SOURCE", ie.message!!)
                    }
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Stop the frame processing and release the camera
                cameraSource.stop()
            }


        })


        val processor = object : Detector.Processor<Barcode> {
            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                val qrcode = detections.detectedItems

                // Frames with no QR code are ignored; otherwise only the first detected item is
                // read.
                if (qrcode.size() > 0) {
                    qrResult = qrcode.valueAt(0).rawValue.toString()
                    // Later frames that read the same value equal lastResult and are skipped, so
                    // one code triggers one result.
                    if (qrResult != lastResult) {
                        lastResult = qrResult
                        Log.i("token", lastResult)
                        val returnIntent = Intent()
                        returnIntent.putExtra("codeQRReturnedResult", qrResult)
                        // The result is set before finish so the caller receives RESULT_OK with
                        // the scanned text.
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                        // The timer runs on a separate thread, so the five-second wait in
                        // TokenResetTask does not block detection.
                        val timer = Thread(TokenResetTask(this@ScanCameraActivity))
                        timer.start()
                    }
                }
            }

            override fun release() {
            }

        }
        // Replace the detector's processor, releasing the previous one
        detector.setProcessor(processor)
    }
}
