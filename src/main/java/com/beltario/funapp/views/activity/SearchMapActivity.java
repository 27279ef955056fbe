/*
 * Lists GameModel records from the default Realm, one per distinct name and sorted by name,
 * narrows them by a name substring when a query is submitted, and returns a tapped record's ids to
 * the caller. onCreate opens Realm, fills the shared results list through loadResults, then
 * installs the SearchView listener; both paths pass the list to showResults, which binds the
 * RecyclerView adapter and its click handler. The handler looks the record up by id, stores its
 * type and ids in SharedPreferences and finishes with RESULT_OK, or with RESULT_CANCELED on a
 * RealmException. The Realm opened in onCreate is closed in onDestroy.
 */
package com.beltario.funapp.views.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltario.funapp.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import listeners.GoHomeClickListener;
import app.model.GameModel;
import app.ticketing.SearchResultAdapter;

import base.BaseActivity;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Search controller
 */
public final class SearchMapActivity extends BaseActivity {
	public Toolbar toolbar;
	public SearchView searchBar;
	public Realm realm;
	/**
	 * Shared by loadResults and the submit listener, and handed by reference to the adapter, so
	 * its contents are what the list shows.
	 */
	public ArrayList<GameModel> results;

	public SearchMapActivity() {
		this.results = new ArrayList<>();
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up navigation is routed through the back dispatcher so it acts like a back press;
		// returning true marks it handled.
		getOnBackPressedDispatcher().onBackPressed();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_search_map);
		this.toolbar = (Toolbar) this.findViewById(R.id.toolbarMapSearch);
		this.searchBar = (SearchView) this.findViewById(R.id.searchBarMap);
		// Realm
		try {
			// Realm must be initialised and this.realm assigned before loadResults runs, because
			// loadResults queries this.realm.
			Realm.init(this);
			this.realm = Realm.getDefaultInstance();
			FirebaseAnalytics.getInstance(this);
			this.loadResults();
			this.toolbar.setNavigationOnClickListener(new GoHomeClickListener(this));

			// A SEARCH intent's "query" extra is only logged; it does not filter the list.
			if ("android.intent.action.SEARCH".equals(this.getIntent().getAction())) {
				Log.d("SEARCH_MAP", "Cargando");
				String query = this.getIntent().getStringExtra("query");
				if (query != null) {
					Log.d("SEARCH_MAP", query);
				}
			}
		} catch (UninitializedPropertyAccessException e) {
			Log.e("SEARCH_MAP", e.toString());
		}
		// Searching Into PoIS
		try {
			this.searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					Log.d("SEARCH_MAP", query);
					// Results are inserted by position from index 0, so clearing first keeps only
					// this query's matches.
					SearchMapActivity.this.results.clear();
					Realm realm = SearchMapActivity.this.realm;
					realm.checkIfValid();
					RealmQuery<GameModel> nameQuery = new RealmQuery<>(realm, GameModel.class);
					nameQuery.distinct("name");
					nameQuery.realm.checkIfValid();
					Locale locale = Locale.getDefault();

					// Capitalize the first character of the query
					if (query.length() > 0) {
						char first = query.charAt(0);
						if (Character.isLowerCase(first)) {
							StringBuilder builder = new StringBuilder();
							char titleCase = Character.toTitleCase(first);
							if (titleCase != Character.toUpperCase(first)) {
								builder.append(titleCase);
							} else {
								builder.append(query.substring(0, 1).toUpperCase(locale));
							}
							builder.append(query.substring(1));
							query = builder.toString();
						}
					}

					// Realm's contains is case-sensitive by default, so after capitalising,
					// "mario" matches "Mario Kart" but not "Super mario".
					nameQuery.contains("name", query);
					nameQuery.sort("name", Sort.ASCENDING);
					RealmResults<GameModel> found = nameQuery.findAll();

					for (int i = 0, size = found.size(); i < size; ++i) {
						SearchMapActivity.this.results.add(i, found.get(i));
					}

					SearchMapActivity.this.showResults(SearchMapActivity.this.results);
					// Returning false lets the SearchView also perform its default submit action.
					return false;
				}

				@Override
				public boolean onQueryTextChange(String query) {
					// Typing does not filter; the list changes only on submit.
					return false;
				}
			});
		} catch (UninitializedPropertyAccessException e) {
			Log.e("SEARCH_MAP", e.toString());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Appends to results without clearing, which relies on it being called once, from onCreate,
	 * while the list is still empty.
	 */
	public final void loadResults() {
		Realm realm = this.realm;
		realm.checkIfValid();
		RealmQuery<GameModel> query = new RealmQuery<>(realm, GameModel.class);
		query.distinct("name");
		query.sort("name", Sort.ASCENDING);
		RealmResults<GameModel> found = query.findAll();

		for (int i = 0, size = found.size(); i < size; ++i) {
			this.results.add(i, found.get(i));
		}

		this.showResults(this.results);
	}

	/**
	 * Each call installs a new layout manager and a new adapter over the given list.
	 */
	public final void showResults(ArrayList<GameModel> pointsLocations) {
		((RecyclerView) this.findViewById(R.id.recyclerViewSearch))
				.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		// Kotlin one-argument function passed to the adapter as the row click callback; its
		// argument is the number matched against the GameModel "id" field.
		final class PoiResultClickListener extends Lambda implements Function1 {

			PoiResultClickListener() {
				super(1);
			}

			@Override
			public Object invoke(Object value) {
				int point = ((Number) value).intValue();
				String tag = "Err Realm";
				try {
					Realm realm = SearchMapActivity.this.realm;
					realm.checkIfValid();
					RealmQuery<GameModel> query = new RealmQuery<>(realm, GameModel.class);
					query.equalTo("id", point);
					query.realm.checkIfValid();
					query.distinct("name");
					query.sort("name", Sort.ASCENDING);
					RealmResults<GameModel> found = query.findAll();
					// The first matching record's type picks which id is stored below.
					int type = found.get(0).getLpType();
					// Types 1 to 3 save the matching id under "idPOI" and return RESULT_OK.
					// Any other type writes nothing and leaves the screen open.
					switch (type) {
						case 1: {
							// The preferences file is named after the package and opened in
							// private mode.
							SharedPreferences.Editor editor = SearchMapActivity.this.getSharedPreferences(SearchMapActivity.this.getApplicationContext().getPackageName(), MODE_PRIVATE).edit().putBoolean("isSearching", true).putInt("typePOI", found.get(0).getLpType());
							// Type 1 stores the game id as idPOI.
							editor.putInt("idPOI", found.get(0).getGameId()).apply();
							SearchMapActivity.this.setResult(RESULT_OK);
							SearchMapActivity.this.finish();
							break;
						}
						case 2: {
							SharedPreferences.Editor editor = SearchMapActivity.this.getSharedPreferences(SearchMapActivity.this.getApplicationContext().getPackageName(), MODE_PRIVATE).edit().putBoolean("isSearching", true);
							editor = editor.putInt("typePOI", found.get(0).getLpType());
							// Type 2 stores the restaurant id as idPOI.
							editor.putInt("idPOI", found.get(0).getRestaurantId()).apply();
							SearchMapActivity.this.setResult(RESULT_OK);
							SearchMapActivity.this.finish();
							break;
						}
						case 3: {
							SharedPreferences.Editor editor = SearchMapActivity.this.getSharedPreferences(SearchMapActivity.this.getApplicationContext().getPackageName(), MODE_PRIVATE).edit().putBoolean("isSearching", true).putInt("typePOI", found.get(0).getLpType());
							// Type 3 stores the service type id as idPOI and the service id
							// separately under serIdPOI.
							editor = editor.putInt("idPOI", found.get(0).getServiceTypeId());
							editor.putInt("serIdPOI", found.get(0).getServiceId()).apply();
							SearchMapActivity.this.setResult(RESULT_OK);
							SearchMapActivity.this.finish();
							break;
						}
					}
				} catch (RealmException e) {
					// Only a RealmException ends here; the screen then closes with RESULT_CANCELED
					// and nothing is written to preferences.
					Log.e(tag, "Error: " + e);
					SearchMapActivity.this.setResult(RESULT_CANCELED);
					SearchMapActivity.this.finish();
				}
				return Unit.INSTANCE;
			}
		}

		((RecyclerView) this.findViewById(R.id.recyclerViewSearch))
				.setAdapter(new SearchResultAdapter(pointsLocations, new PoiResultClickListener()));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the instance opened in onCreate; queries made on it after this fail checkIfValid.
		this.realm.close();
	}
}
