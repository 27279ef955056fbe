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
import f6.h2_2
import f6.x3_2
import java.io.IOException
import s6.b_2
import java.util.Objects

/**
 * Scans a QR code from the camera and returns its text to the caller as the "codeQRReturnedResult"
 * extra with RESULT_OK.
 */
class ScanCameraActivity : BaseActivity() {

    /**
     * Links the CAMERA request made in surfaceCreated to the answer handled in
     * onRequestPermissionsResult.
     */
    private val permissionRequestCode = 1
    lateinit var surfaceView: SurfaceView
    lateinit var cameraSource: s6.a_2
    private var qrResult: String = ""
    /**
     * Holds the last reported code so later frames showing the same code do not report it again;
     * TokenResetTask clears it after five seconds.
     */
    var lastResult: String = ""

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            // An empty result array means the request was cancelled, so it is handled like a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCameraSource()
            } else {
                val builder = androidx.appcompat.app.b_2.a_2(this, R.style.AlertDialogTheme)
                builder.g(R.string.alert_permision_title)
                builder.c(R.string.alert_permision_camera_description)
                builder.f(R.string.button_do_now, ScanCameraDialogListener(this, 0))
                builder.e(R.string.button_later, ScanCameraDialogListener(this, 1))
                builder.a.k = false
                builder.i()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_camera)
        // onResume also calls this, so on first start the setup runs twice and each run adds
        // another surface callback.
        startCameraSource()
    }

    override fun onResume() {
        super.onResume()
        startCameraSource()
    }

    fun startCameraSource() {
        // Set up the QR code detector and the camera source
        surfaceView = findViewById(R.id.scanCameraView) as SurfaceView
        val detectorOptions = h2_2()
        // QR code format
        detectorOptions.b = 256
        val detectorHandle = x3_2(this, detectorOptions)
        val detector: b_2<t6.a_2> = t6.b_2(detectorHandle, null)

        val metrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getRealMetrics(metrics)
        val width = metrics.widthPixels
        // Preview height is nine tenths of the real display height, with integer division first:
        // 2340 px gives 234 * 9 = 2106.
        val height = (metrics.heightPixels / 10) * 9
        val source = s6.a_2(null)
        source.a = this
        // Also catches the zero size that DisplayMetrics keeps when windowManager or its display
        // is null and getRealMetrics never runs.
        if (width <= 0 || width > 1000000 || height <= 0 || height > 1000000) {
            throw IllegalArgumentException("Invalid preview size: " + width + "x" + height)
        }
        source.f = width
        source.g = height
        source.h = true
        source.k = source.a_3(detector)

        cameraSource = source

        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(p0: SurfaceHolder) {
                // The camera is opened only once permission is held; otherwise permission is
                // requested, and a grant restarts the setup from onRequestPermissionsResult.
                if (f0.a_2.a(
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
                        cameraSource.a(surfaceView.getHolder())
                    } catch (ie: IOException) {
                        Log.e("CAMERA SOURCE", ie.message!!)
                    }
                }
            }

            override fun surfaceChanged(p0: SurfaceHolder, p1: Int, p2: Int, p3: Int) {
            }

            override fun surfaceDestroyed(p0: SurfaceHolder) {
                // Stop the frame processing and release the camera
                synchronized(cameraSource.b) {
                    // The flag is cleared and waiters on h are woken under that lock, so the
                    // processing thread can see the change and the join below can finish.
                    val processingRunnable = cameraSource.k
                    synchronized(processingRunnable.h) {
                        processingRunnable.i = false
                        (processingRunnable.h as java.lang.Object).notifyAll()
                    }
                    val processingThread = cameraSource.j
                    if (processingThread != null) {
                        try {
                            processingThread.join()
                        } catch (e: InterruptedException) {
                            Log.d("CameraSource", "Frame processing thread interrupted on release.")
                        }
                        // Cleared after the join so a second destroy does not join the same thread
                        // again.
                        cameraSource.j = null
                    }
                    val camera = cameraSource.c
                    if (camera != null) {
                        // The preview is stopped and the callback buffer detached before
                        // release().
                        camera.stopPreview()
                        cameraSource.c.setPreviewCallbackWithBuffer(null)
                        // Failures while clearing the preview targets are only logged, so
                        // release() still runs.
                        try {
                            cameraSource.c.setPreviewTexture(null)
                            cameraSource.c.setPreviewDisplay(null)
                        } catch (e: Exception) {
                            Log.e("CameraSource", "Failed to clear camera preview: $e")
                        }
                        Objects.requireNonNull(cameraSource.c, "null reference").release()
                        cameraSource.c = null
                    }
                    cameraSource.l.clear()
                }
            }


        })


        val processor = object : b_2.b_3<t6.a_2> {
            override fun b(detections: b_2.a_2<t6.a_2>) {
                val qrcode = detections.a

                // Only the first code detected in the frame is used.
                if (qrcode.size() > 0) {
                    qrResult = qrcode.valueAt(0).h.toString()
                    if (qrResult != lastResult) {
                        lastResult = qrResult
                        Log.i("token", lastResult)
                        val returnIntent = Intent()
                        returnIntent.putExtra("codeQRReturnedResult", qrResult)
                        setResult(Activity.RESULT_OK, returnIntent)
                        // finish() does not stop this callback; the timer thread still runs and
                        // clears lastResult five seconds later.
                        finish()
                        val timer = Thread(TokenResetTask(this@ScanCameraActivity))
                        timer.start()
                    }
                }
            }

            override fun a() {
            }

        }
        // Replace the detector's processor, releasing the previous one
        synchronized(detector.a) {
            detector.b?.a()
            detector.b = processor
        }
    }
}
