/*
 * Picasso image-load callback that does nothing on success and logs each load failure with its
 * exception.
 */
package com.beltario.funapp.views.activity

import android.util.Log
import com.squareup.picasso.Callback

class ProgressHideListener:  Callback{
    override fun onSuccess() {
    }

    override fun onError(e: Exception?) {
       // A null exception is printed as "null" by the string template.
       Log.e("Err", "We got an error trying to hide a progressBar, sorry: $e")
    }

}
