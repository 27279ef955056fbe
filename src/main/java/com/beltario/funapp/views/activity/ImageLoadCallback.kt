/*
 * Picasso image-load callback that does nothing on success and logs the exception on failure.
 */
package com.beltario.funapp.views.activity

import android.util.Log

class ImageLoadCallback : com.squareup.picasso.Callback {
    override fun onSuccess() {
        // ignore
    }

    override fun onError(e: java.lang.Exception?) {
        Log.e("Err", "We got an error trying to hide a progressBar, sorry: "+e)
    }
}
