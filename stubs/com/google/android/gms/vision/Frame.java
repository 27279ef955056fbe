package com.google.android.gms.vision;

import android.graphics.Bitmap;

/**
 * Stand-in for Play services Vision's Frame (Vision needs Google Play services and a camera, which
 * can't be had here): one image handed to a detector.
 */
public class Frame {
    private Bitmap bitmap;

    private Frame() {
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap image) {
            frame.bitmap = image;
            return this;
        }

        public Frame build() {
            if (frame.bitmap == null) {
                throw new IllegalStateException("Missing image data: call setBitmap to give the image");
            }
            return frame;
        }
    }
}
