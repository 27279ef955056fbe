package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Google Maps' BitmapDescriptor (the Maps SDK needs Play services, which can't run
 * here): the image a marker is drawn with, kept as given.
 */
public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image this descriptor stands for (for tests; nothing is drawn here). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
