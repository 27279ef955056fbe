package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Play services Vision's CameraSource (Vision needs Google Play services and a camera,
 * which can't be had here): a device with no camera behind it. start opens nothing and shows no
 * preview; while started, the source takes the frames a test hands in through feedFrame and passes
 * them to its detector, which hands what it finds to its processor.
 */
public class CameraSource {
    private static final List<CameraSource> started = new CopyOnWriteArrayList<>();

    private final Detector<?> detector;
    private final int previewWidth;
    private final int previewHeight;
    private final boolean autoFocus;

    private CameraSource(Builder builder) {
        this.detector = builder.detector;
        this.previewWidth = builder.previewWidth;
        this.previewHeight = builder.previewHeight;
        this.autoFocus = builder.autoFocus;
    }

    /** Starts taking frames; no camera is opened and nothing is drawn on holder. */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        if (!started.contains(this)) {
            started.add(this);
        }
        return this;
    }

    public void stop() {
        started.remove(this);
    }

    public void release() {
        stop();
        detector.release();
    }

    /** The preview size asked for (for tests). */
    public int getRequestedPreviewWidth() {
        return previewWidth;
    }

    /** The preview size asked for (for tests). */
    public int getRequestedPreviewHeight() {
        return previewHeight;
    }

    /** Whether auto focus was asked for (for tests). */
    public boolean isAutoFocusRequested() {
        return autoFocus;
    }

    /**
     * A camera frame (for tests): each started source passes image to its detector, on the calling
     * thread. Returns how many sources took it.
     */
    public static int feedFrame(Bitmap image) {
        Frame frame = new Frame.Builder().setBitmap(image).build();
        int taken = 0;
        for (CameraSource source : started) {
            source.detector.receiveFrame(frame);
            taken++;
        }
        return taken;
    }

    public static class Builder {
        private final Detector<?> detector;
        private int previewWidth = 1024;
        private int previewHeight = 768;
        private boolean autoFocus;

        public Builder(Context context, Detector<?> detector) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            if (detector == null) {
                throw new IllegalArgumentException("No detector supplied.");
            }
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            if (width <= 0 || width > 1000000 || height <= 0 || height > 1000000) {
                throw new IllegalArgumentException("Invalid preview size: " + width + "x" + height);
            }
            previewWidth = width;
            previewHeight = height;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            autoFocus = autoFocusEnabled;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }
}
