/*
 * Starts a search from SearchAttractionActivity's category buttons. Each mode logs its own
 * analytics event, then opens SearchResultsActivity for a result with POI set to "1" and a TOF
 * value that depends on the mode. Mode 0 sends TOF "2", mode 1 sends "3", mode 2 sends "4", and
 * any other mode sends "1".
 */
package app.listeners;

import helpers.AnalyticsTracker;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.beltario.funapp.views.activity.SearchAttractionActivity;
import com.beltario.funapp.views.activity.SearchResultsActivity;

public final class SearchAttractionClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchAttractionActivity activity;

    @Override public final void onClick(View view) {
    switch (mode) {
        case 0:
            Intrinsics.checkNotNullParameter(activity, "this$0");

            // Each branch reads firebaseAnalytics first. A null value throws
            // UninitializedPropertyAccessException, so neither the event is logged nor the search
            // opened.
            AnalyticsTracker analytics = activity.firebaseAnalytics;
            if (analytics != null) {
                analytics.logEvent("BUSCAR_ATT_EMOCION");
                Intent intent = new Intent(activity, SearchResultsActivity.class);
                // Both extras are put as strings, so they must be read back as String extras.
                intent.putExtra("POI", "1");
                intent.putExtra("TOF", "2");
                // All four branches use request code 0, so the request code alone cannot tell
                // which category started the search.
                activity.startActivityForResult(intent, 0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                throw null;
            }
            break;
        case 1:
            Intrinsics.checkNotNullParameter(activity, "this$0");
            analytics = activity.firebaseAnalytics;
            if (analytics != null) {
                analytics.logEvent("BUSCAR_ATT_FAMILIA");
                Intent intent = new Intent(activity, SearchResultsActivity.class);
                intent.putExtra("POI", "1");
                intent.putExtra("TOF", "3");
                activity.startActivityForResult(intent, 0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                throw null;
            }
            break;
        case 2:
            Intrinsics.checkNotNullParameter(activity, "this$0");
            analytics = activity.firebaseAnalytics;
            if (analytics != null) {
                analytics.logEvent("BUSCAR_ATT_PEQUENOS");
                Intent intent = new Intent(activity, SearchResultsActivity.class);
                intent.putExtra("POI", "1");
                intent.putExtra("TOF", "4");
                activity.startActivityForResult(intent, 0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                throw null;
            }
            break;
        // The default branch catches every mode other than 0, 1 and 2, including out-of-range
        // values, and sends TOF "1".
        default:
            Intrinsics.checkNotNullParameter(activity, "this$0");
            analytics = activity.firebaseAnalytics;
            if (analytics != null) {
                analytics.logEvent("BUSCAR_ATT_DESTREZA");
                Intent intent = new Intent(activity, SearchResultsActivity.class);
                intent.putExtra("POI", "1");
                intent.putExtra("TOF", "1");
                activity.startActivityForResult(intent, 0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                throw null;
            }
    }}

    public SearchAttractionClickListener(SearchAttractionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
