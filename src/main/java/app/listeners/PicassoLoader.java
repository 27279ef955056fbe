package app.listeners;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class PicassoLoader {
    /**
     * The returned object comes from Picasso.get(), not from the request passed in.
     */
    public static RequestCreator loadImage(RequestCreator request, ImageView imageView, Callback callback, int errorDrawable) {
        request.into(imageView, callback);
        return Picasso.get().load(errorDrawable);
    }
}
