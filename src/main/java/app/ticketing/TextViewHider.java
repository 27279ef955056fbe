package app.ticketing;

import android.util.Log;
import android.widget.TextView;

import com.squareup.picasso.Callback;

public final class TextViewHider implements Callback {
    public final TextView textView;

    public TextViewHider(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onSuccess() {
        // 0 is View.VISIBLE; the caption appears only after the image loads.
        this.textView.setVisibility(0);
    }

    @Override
    public void onError(Exception e) {
        // 4 is View.INVISIBLE, which hides the caption but keeps its space.
        this.textView.setVisibility(4);
        Log.e("Err", "We got an error trying to hide a progressBar, sorry: " + e);
    }
}
