/*
 * A Picasso callback that hides a loading spinner when its image load succeeds.
 */
package app.ticketing;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

public final class ProgressBarHider implements Callback {
    public final ProgressBar progressBar;

    public ProgressBarHider(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess() {
        // The spinner's space stays reserved.
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(Exception e) {
        // On failure the spinner stays visible and the error is only logged.
        Log.e("Err", "We got an error trying to hide a progressBar, sorry: " + e);
    }
}
