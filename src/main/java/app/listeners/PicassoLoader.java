package app.listeners;

import android.widget.ImageView;

import images.ImageLoadCallback;

public final class PicassoLoader {
    /**
     * The returned object comes from k_2.d(), not from the request passed in.
     */
    public static com.squareup.picasso.n_2 loadImage(com.squareup.picasso.n_2 request, ImageView imageView, ImageLoadCallback callback, int errorDrawable) {
        request.f(imageView, callback);
        return com.squareup.picasso.k_2.d().e(errorDrawable);
    }
}
