/*
 * Shows a list of points of interest read from Realm and records the one the user taps. onCreate
 * opens the default Realm, reads the category and type filter from the launching intent as
 * strings, parses them to ints and passes them to loadResults. loadResults queries GameModel rows
 * into the results list and hands that list to setupResultsList. setupResultsList binds a
 * SearchResultAdapter whose selection handler looks the tapped id up in the same Realm, writes it
 * to shared preferences and finishes with a result code. Every query here uses the one Realm
 * opened in onCreate, which onDestroy closes.
 */
package com.beltario.funapp.views.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltario.funapp.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import kotlin.jvm.functions.Function1;

import app.ticketing.RealmQueryFactory;
import app.ticketing.SearchResultAdapter;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;

import app.dialog.ErrorLogger;

import app.model.GameModel;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class SearchResultsActivity extends BaseActivity {
    /**
     * Default Realm opened in onCreate; loadResults and the selection handler both query it, so it
     * must stay open until onDestroy closes it.
     */
    public Realm realm;

    /**
     * Filled by loadResults and passed as-is to the adapter, so the adapter shows this same list
     * object.
     */
    public ArrayList<GameModel> results = new ArrayList<>();
    public Toolbar notificationToolbar;

    /**
     * Raw values of the intent extras POI and TOF; onCreate parses both as ints, where POI picks
     * the category (1, 2 or 3) and TOF the type filter.
     */
    public String pointToInterest;
    public String typeToFilter;
    public FirebaseAnalytics analytics;

    /**
     * Backs findCachedViewById and maps a view id to the view found for it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Realm has to be initialised with a context before getDefaultInstance can return the
            // instance that every query here uses.
            Realm.init(this);
            this.realm = Realm.getDefaultInstance();

            this.setContentView(R.layout.activity_search_results);
            super.onCreate(savedInstanceState);

            View toolbarView = this.findViewById(R.id.toolbarNotification);
            this.notificationToolbar = (Toolbar) toolbarView;
            this.pointToInterest = String.valueOf(this.getIntent().getStringExtra("POI"));
            this.typeToFilter = String.valueOf(this.getIntent().getStringExtra("TOF"));

            this.analytics = FirebaseAnalytics.getInstance(this);

            // Both extras must hold decimal integers; for example POI "2" with TOF "0" makes
            // loadResults list every restaurant.
            int mPointToInterest = Integer.parseInt(this.pointToInterest);
            int mTypeToFilter = Integer.parseInt(this.typeToFilter);

            // Results are loaded and the adapter is bound before the toolbar listener is attached,
            // all within onCreate.
            this.loadResults(mPointToInterest, mTypeToFilter);

            this.notificationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    FirebaseAnalytics firebaseAnalytics = SearchResultsActivity.this.analytics;
                    // Back taps are logged as BOTON_VOLVER before closing; no result is set, so
                    // the caller receives RESULT_CANCELED.
                    firebaseAnalytics.logEvent("BOTON_VOLVER", null);
                    SearchResultsActivity.this.finish();
                }
            });
        } catch (UninitializedPropertyAccessException e) {
            // Only UninitializedPropertyAccessException is caught here; it is logged and the
            // screen stays in whatever state setup had reached.
            ErrorLogger.log("SearchResultsActivity.kt -> onCreate() Err: ", e, "ERROR");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.topnavbar_with_notification, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Realm opened in onCreate.
        this.realm.close();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through backNavigation, the same path the back button takes.
        this.backNavigation.navigateBack();
        // Returning true reports the navigation as handled.
        return true;
    }

    // Looks a view up once and caches it by id.
    public View findCachedViewById(int viewId) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(viewId);
        // Misses are not stored, so an id with no view is searched again on every call, while a
        // found view is reused without another search.
        if (view == null) {
            View found = this.getDelegate().findViewById(viewId);
            View cached;
            if (found != null) {
                cache.put(viewId, found);
                cached = found;
            } else {
                cached = null;
            }

            view = cached;
        }

        return view;
    }

    /**
     * Builds the result list for one category, where poiType 1, 2 or 3 selects the lpType value. A
     * typeToFilter of 0 means no type filter, and a positive value narrows attractions by
     * attractionTypeId, restaurants by their type id list and services by serviceTypeId. A
     * negative filter or any other poiType returns early without binding an adapter.
     */
    public final void loadResults(int poiType, int typeToFilter) {
        Sort ascending = Sort.ASCENDING;
        Realm currentRealm;
        RealmQuery query;
        List<GameModel> found;
        int size;
        switch (poiType) {
            case 1:
                if (typeToFilter > 0) {
                    currentRealm = this.realm;

                    query = RealmQueryFactory.createQuery(currentRealm, currentRealm, GameModel.class);
                    query.equalTo("lpType", 1);
                    query.realm.checkIfValid();
                    query.equalTo("attractionTypeId", typeToFilter);
                    query.realm.checkIfValid();
                    // distinct keeps one object per name, so two entries sharing a name show once,
                    // and sort then orders the survivors by name ascending.
                    query.distinct("name");
                    query.sort("name", ascending);

                    found = query.findAll();
                    size = found.size();
                    // results is empty on the call from onCreate, so inserting at index 0, 1, 2
                    // appends in query order; three matches give [first, second, third].
                    for (int index = 0; index < size; index++) {
                        this.results.add(index, Objects.requireNonNull(found.get(index)));
                    }
                } else if (typeToFilter == 0) {
                    Log.i("\u2764", "ATTRACTIONS SEARCH RESULTS TYPE 0");
                    currentRealm = this.realm;

                    query = RealmQueryFactory.createQuery(currentRealm, currentRealm, GameModel.class);
                    query.equalTo("lpType", 1);
                    query.realm.checkIfValid();
                    query.distinct("name");
                    query.sort("name", ascending);

                    found = query.findAll();
                    size = found.size();
                    for (int index = 0; index < size; index++) {
                        this.results.add(index, Objects.requireNonNull(found.get(index)));
                    }
                } else {
                    // A negative filter leaves results empty and never reaches setupResultsList.
                    return;
                }
                break;
            case 2:
                if (typeToFilter > 0) {
                    currentRealm = this.realm;

                    // Restaurant types are checked in Java below rather than in the query, so
                    // every distinct restaurant is loaded first.
                    query = RealmQueryFactory.createQuery(currentRealm, currentRealm, GameModel.class);
                    query.equalTo("lpType", 2);
                    query.realm.checkIfValid();
                    query.distinct("name");
                    query.sort("name", ascending);

                    found = query.findAll();
                    int insertIndex = 0;
                    // Keeps each location whose restaurant type list contains the filter.
                    for (GameModel location : found) {
                        String restaurantTypeIds = location.getRestaurantTypeIds();
                        // Matching is on whole tokens: "3,12" matches filter 12 but not 1, a token
                        // with spaces such as " 12" never matches, and an id listed twice adds the
                        // location twice.
                        for (String typeId : restaurantTypeIds.split(",")) {
                            if (typeId.equals(String.valueOf(typeToFilter))) {
                                // insertIndex counts only the added entries, so matches keep the
                                // name order of the query.
                                this.results.add(insertIndex, location);
                                ++insertIndex;
                            }
                        }
                    }
                } else if (typeToFilter == 0) {
                    currentRealm = this.realm;

                    query = RealmQueryFactory.createQuery(currentRealm, currentRealm, GameModel.class);
                    query.equalTo("lpType", 2);
                    query.realm.checkIfValid();
                    query.distinct("name");
                    query.sort("name", ascending);

                    found = query.findAll();
                    size = found.size();
                    for (int index = 0; index < size; index++) {
                        this.results.add(index, Objects.requireNonNull(found.get(index)));
                    }
                } else {
                    return;
                }
                break;
            case 3:
                if (typeToFilter > 0) {
                    currentRealm = this.realm;

                    query = RealmQueryFactory.createQuery(currentRealm, currentRealm, GameModel.class);
                    query.equalTo("lpType", 3);
                    query.realm.checkIfValid();
                    // Services are narrowed by serviceTypeId inside the query itself, the same way
                    // attractions use attractionTypeId.
                    query.equalTo("serviceTypeId", typeToFilter);
                    query.realm.checkIfValid();
                    query.distinct("name");
                    query.sort("name", ascending);

                    found = query.findAll();
                    size = found.size();
                    for (int index = 0; index < size; index++) {
                        this.results.add(index, Objects.requireNonNull(found.get(index)));
                    }
                } else if (typeToFilter == 0) {
                    currentRealm = this.realm;

                    query = RealmQueryFactory.createQuery(currentRealm, currentRealm, GameModel.class);
                    query.equalTo("lpType", 3);
                    query.realm.checkIfValid();
                    query.distinct("name");
                    query.sort("name", ascending);

                    found = query.findAll();
                    size = found.size();
                    for (int index = 0; index < size; index++) {
                        this.results.add(index, Objects.requireNonNull(found.get(index)));
                    }
                } else {
                    return;
                }
                break;
            default:
                // Any category other than 1, 2 or 3 leaves the list without an adapter.
                return;
        }

        this.setupResultsList(this.results, poiType);
    }

    /**
     * Sets up a vertical, non-reversed list and binds the adapter. A row tap stores the choice and
     * ends with a result code.
     */
    public final void setupResultsList(ArrayList<GameModel> pointsLocations, final int poiType) {
        ((RecyclerView) this.findCachedViewById(R.id.recyclerViewSearch)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Serves as the adapter's Function1 callback: invoke(Object) unboxes the number the
        // adapter passes and returns Unit.INSTANCE, as a Kotlin function type requires.
        final class ResultSelectionHandler implements Function1 {
            @Override
            public Object invoke(Object position) {
                this.invoke(((Number) position).intValue());
                return Unit.INSTANCE;
            }

            /**
             * The number is matched against GameModel's id field, and matches.get(0) needs at
             * least one row with that id.
             */
            public final void invoke(int locationId) {
                try {
                    Realm currentRealm = SearchResultsActivity.this.realm;

                    // checkIfValid confirms the shared Realm is still usable before a new query is
                    // built on it.
                    currentRealm.checkIfValid();
                    RealmQuery query = new RealmQuery<>(currentRealm, GameModel.class);
                    query.equalTo("id", locationId);
                    query.realm.checkIfValid();
                    query.distinct("name");
                    query.sort("name", Sort.ASCENDING);
                    List<GameModel> matches = query.findAll();
                    switch (poiType) {
                        case 1:
                            // The preferences file is named after the package and opened with
                            // MODE_PRIVATE. apply() writes asynchronously. idPOI holds the
                            // attraction, restaurant or service id, depending on the category.
                            SearchResultsActivity.this.getSharedPreferences(SearchResultsActivity.this.getApplicationContext().getPackageName(), MODE_PRIVATE).edit().putBoolean("isSearching", true).putInt("typePOI", matches.get(0).getLpType()).putInt("idPOI", matches.get(0).getGameId()).apply();
                            // SearchServiceActivity forwards RESULT_OK to its own caller.
                            SearchResultsActivity.this.setResult(RESULT_OK);
                            SearchResultsActivity.this.finish();
                            break;
                        case 2:
                            SearchResultsActivity.this.getSharedPreferences(SearchResultsActivity.this.getApplicationContext().getPackageName(), MODE_PRIVATE).edit().putBoolean("isSearching", true).putInt("typePOI", matches.get(0).getLpType()).putInt("idPOI", matches.get(0).getRestaurantId()).apply();
                            SearchResultsActivity.this.setResult(RESULT_OK);
                            SearchResultsActivity.this.finish();
                            break;
                        case 3:
                            // For services, idPOI and serIdPOI both receive the service type id.
                            SearchResultsActivity.this.getSharedPreferences(SearchResultsActivity.this.getApplicationContext().getPackageName(), MODE_PRIVATE).edit().putBoolean("isSearching", true).putInt("typePOI", matches.get(0).getLpType()).putInt("idPOI", matches.get(0).getServiceTypeId()).putInt("serIdPOI", matches.get(0).getServiceTypeId()).apply();
                            SearchResultsActivity.this.setResult(RESULT_OK);
                            SearchResultsActivity.this.finish();
                            // A poiType outside 1 to 3 stores nothing and leaves the screen open.
                            break;
                    }
                } catch (RealmException e) {
                    Log.e("Err Realm", "Error: " + e);
                    // SearchServiceActivity only logs RESULT_CANCELED and stays open.
                    SearchResultsActivity.this.setResult(RESULT_CANCELED);
                    SearchResultsActivity.this.finish();
                }
            }
        }

        // The adapter gets the results list itself plus one handler, which runs on each row tap.
        SearchResultAdapter adapter = new SearchResultAdapter(pointsLocations, new ResultSelectionHandler());
        ((RecyclerView) this.findCachedViewById(R.id.recyclerViewSearch)).setAdapter(adapter);
    }
}
