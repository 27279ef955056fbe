package helpers;

import android.content.Intent;
import android.view.View;

import com.beltario.funapp.views.activity.SearchRestautantActivity;
import com.beltario.funapp.views.activity.SearchResultsActivity;

/**
 * A restaurant category card: opens the search results for restaurants (POI "2") of the restaurant
 * type index + 1 (TOF), for a result on request code 0.
 */
public final class CardClickListener implements View.OnClickListener {
    public final SearchRestautantActivity activity;
    public final int index;

    public CardClickListener(SearchRestautantActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SearchResultsActivity.class);
        intent.putExtra("POI", "2");
        intent.putExtra("TOF", String.valueOf(index + 1));
        activity.startActivityForResult(intent, 0);
    }
}
