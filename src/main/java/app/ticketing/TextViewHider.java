package app.ticketing;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Callback;

public final class TextViewHider implements Callback {
    public final TextView textView;

    public TextViewHider(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onSuccess() {
        // The caption appears only after the image loads.
        this.textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        // The caption is hidden but keeps its space.
        this.textView.setVisibility(View.INVISIBLE);
        Log.e("Err", "We got an error trying to hide a progressBar, sorry: " + e);
    }
}
