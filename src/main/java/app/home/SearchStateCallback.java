/*
 * Once the map is ready, decides which set of points to load and which tab index to record on the
 * map fragment, then passes a category string to loadLocationPoints. In search mode, the point
 * type and item id come from the app's private SharedPreferences. Otherwise, the category follows
 * the fragment's current tab and its filters. Every path that loads clears the markers first, and
 * unknown type or tab values return without loading.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import kotlin.jvm.internal.Intrinsics;

// Loads the map points for the current search state or the selected tab.
public final class SearchStateCallback implements OnMapReadyCallback {
    public final MapFragment mapFragment;

    @Override // OnMapReadyCallback
    public final void onMapReady(GoogleMap map) {
        Intrinsics.checkNotNullParameter(mapFragment, "");
        boolean searching = mapFragment.isSearching;
        String category;
        if (searching) {
            Log.d("isSearching", "Estoy Buscando ...");
            Activity activity = mapFragment.getActivity();
            Intrinsics.checkNotNull(activity);
            View view = mapFragment.rootView;
            if (view != null) {
                // The preferences file is named after the package. Missing keys default to 0, so
                // an absent type falls to the unknown-type return, and an absent item id selects
                // the plain category.
                SharedPreferences sharedPreferences = activity.getSharedPreferences(view.getContext().getPackageName(), Context.MODE_PRIVATE);
                mapFragment.selectedItemId = sharedPreferences.getInt("idPOI", 0);
                mapFragment.selectedTypeId = sharedPreferences.getInt("typePOI", 0);
                int typeId = mapFragment.selectedTypeId;
                // For example, typePOI 2 with idPOI 0 sets tab 2 and loads RESTAURANT, while any
                // non-zero idPOI would load SEARCH_RESTAURANT.
                if (typeId == 1) {
                    mapFragment.clearMarkers();
                    mapFragment.selectedTabIndex = 1;
                    int itemId = mapFragment.selectedItemId;
                    if (itemId != 0) {
                        category = "SEARCH_ATTRACTION";
                    } else {
                        category = "ATTRACTION";
                    }
                } else if (typeId == 2) {
                    mapFragment.clearMarkers();
                    mapFragment.selectedTabIndex = 2;
                    int itemId = mapFragment.selectedItemId;
                    if (itemId != 0) {
                        category = "SEARCH_RESTAURANT";
                    } else {
                        category = "RESTAURANT";
                    }
                } else if (typeId != 3) {
                    Log.d("isSearching", "No lo sé con certeza ...");
                    return;
                } else {
                    mapFragment.clearMarkers();
                    mapFragment.selectedTabIndex = 3;
                    int itemId = mapFragment.selectedItemId;
                    if (itemId != 0) {
                        category = "SEARCH_SERVICE";
                    } else {
                        category = "SERVICE";
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("nView");
                throw null;
            }
        } else if (!searching) {
            mapFragment.clearMarkers();
            int tabIndex = mapFragment.selectedTabIndex;
            // Tab 0 is treated as the attraction tab and rewritten to 1, so later calls see tab 1.
            if (tabIndex == 0) {
                mapFragment.selectedTabIndex = 1;
                category = "ATTRACTION";
            } else if (tabIndex == 1) {
                mapFragment.selectedTabIndex = 1;
                // A height filter equal to the string 0 means no filter. Any other value,
                // including null, gives FILTER_ATTRACTION.
                if (Intrinsics.areEqual(mapFragment.gameHeightTypeFilter, "0")) {
                    category = "ATTRACTION";
                } else {
                    category = "FILTER_ATTRACTION";
                }
            } else if (tabIndex == 2) {
                mapFragment.selectedTabIndex = 2;
                category = "RESTAURANT";
            } else if (tabIndex != 3) {
                // An out-of-range tab returns after the markers were already cleared, so the map
                // is left with no points.
                return;
            } else {
                // A non-zero service type id selects FILTER_SERVICE. The tab index becomes 3 in
                // both cases.
                if (mapFragment.serviceTypeId != 0) {
                    mapFragment.selectedTabIndex = 3;
                    category = "FILTER_SERVICE";
                } else {
                    mapFragment.selectedTabIndex = 3;
                    category = "SERVICE";
                }
            }
        } else {
            return;
        }
        mapFragment.loadLocationPoints(category);
    }

    public SearchStateCallback(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }
}
