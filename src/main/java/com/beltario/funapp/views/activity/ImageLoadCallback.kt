package com.beltario.funapp.views.activity

import android.util.Log

/**
 * Load failures are only logged; success does nothing.
 */
class ImageLoadCallback : rc.b_2 {
    override fun b() {
        // ignore
    }

    override fun a(e: java.lang.Exception?) {
        Log.e("Err", "We got an error trying to hide a progressBar, sorry: "+e)
    }
}
