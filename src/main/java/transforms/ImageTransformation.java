package transforms;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales the loaded picture to a fixed size in pixels (the pass holder's placeholder photo).
 */
public final class ImageTransformation implements Transformation {
    private final int width;
    private final int height;

    public ImageTransformation(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    @Override
    public String key() {
        return "ImageTransformation(" + width + "x" + height + ")";
    }
}
