/*
 * Sleeps five seconds on its own thread, then clears the scanner's lastResult so the same QR value
 * can be accepted again; an interruption skips the reset and is logged.
 */
package com.beltario.funapp.views.activity

import android.util.Log

class TokenResetTask(private val activity: ScanCameraActivity) : Runnable {

    override fun run() {
        try {
            synchronized(this) {
                Thread.sleep(5000)
                activity.lastResult = ""
            }
        } catch (ex: InterruptedException) {
            Log.e("Error", "Waiting didnt work!!")
            ex.printStackTrace()
        }
    }


}
