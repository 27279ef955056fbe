/*
 * Shows game wait times from Realm in a list and keeps the list current. onCreate opens the
 * default Realm and runs loadFromRealm, which fills results and the shared items list.
 * onCreateView inflates the layout, subscribes TimesChangeListener to results, and adds one
 * Firestore snapshot listener per item under collectionName; onResume installs the adapter over
 * items. The Realm change listener and pull-to-refresh rebuild items through refreshItems before
 * redrawing. The calls depend on lifecycle order: onCreate sets realm, results and collectionName,
 * onCreateView sets rootView and swipeRefreshLayout, onDestroyView removes the Firestore
 * listeners, and onDestroy closes the realm.
 */
package app.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import app.callbacks.MultiCallback;
import app.model.GameModel;
import app.ticketing.TimeResultAdapter;
import app.dialog.ErrorLogger;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.internal.ObservableCollection;
import io.realm.internal.OsResults;

import java.util.ArrayList;
import kotlin.UninitializedPropertyAccessException;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class TimesFragment extends Fragment {

        /**
         * Opened in onCreate and closed in onDestroy; results was created from it.
         */
        public io.realm.Realm realm;
        public String collectionName;
        /**
         * Assigned in onCreateView; TimesChangeListener also reads it to stop the spinner.
         */
        public androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
        public View rootView;
        /**
         * Only the value "debug" turns on the debug log in onCreate.
         */
        public String buildType = "release";
        /**
         * The adapter built in onResume keeps this list object. refreshItems and loadFromRealm fill it in
         * place and never replace it.
         */
        public ArrayList<GameModel> items = new ArrayList<GameModel>();
        /**
         * Set by loadFromRealm during onCreate. While it is still null, onCreateView, refreshItems and
         * TimesChangeListener end in throw null.
         */
        public RealmResults<GameModel> results;
        /**
         * Holds views that findCachedView has found. onDestroyView empties it.
         */
        public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
        /**
         * The Firestore listeners added in onCreateView; onDestroyView removes them.
         */
        public ArrayList<ListenerRegistration> registrations = new ArrayList<ListenerRegistration>();

        /**
         * A fragment needs a public no-argument constructor so the system can recreate it;
         * collectionName keeps this value until onCreate.
         */
        public TimesFragment() {
                super();
                this.collectionName = "";
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
                Intrinsics.checkNotNullParameter(inflater, "inflater");
                // attachToRoot is false because the fragment manager adds the returned view to the
                // container itself.
                View inflate = inflater.inflate(com.beltario.funapp.R.layout.fragment_time, container, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026t_time, container, false)");
                this.rootView = inflate;
                View findViewById = inflate.findViewById(com.beltario.funapp.R.id.swiperRecyclerViewTime);
                Intrinsics.checkNotNullExpressionValue(findViewById, "nView.findViewById(R.id.swiperRecyclerViewTime)");
                this.swipeRefreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) findViewById;
                // Shown while the listeners are set up, and switched off again before this method
                // returns.
                this.swipeRefreshLayout.setRefreshing(true);

                // Already non-null here, since the view found above was checked and cast.
                androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout = this.swipeRefreshLayout;
                if (refreshLayout != null) {
                        refreshLayout.setOnRefreshListener(new MultiCallback(this));
                } else {
                        Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshTimes");
                        throw null;
                }


                // If onCreate failed before loadFromRealm assigned results, the view cannot be built and
                // this ends in throw null.
                io.realm.OrderedRealmCollectionImpl observed = this.results;
                if (observed == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pointLocationTimeResult");
                        throw null;
                }
                TimesChangeListener listener = new TimesChangeListener(this);
                // Registers the change listener on the observed results
                observed.realm.checkIfValid();
                // Realm delivers change notifications only on a thread that can receive them, such
                // as one with a Looper; otherwise this throws before anything is registered.
                observed.realm.sharedRealm.capabilities.checkCanDeliverNotification("Listeners cannot be used on current thread.");
                // Native listening starts only when osResults.observerPairs.isEmpty() is true. The listener pair is
                // added every time, so each call to onCreateView adds one more TimesChangeListener.
                OsResults osResults = observed.osResults;
                // Wraps the plain change listener so the collection can call it with change
                // details.
                ObservableCollection.RealmChangeListenerWrapper wrapper = new ObservableCollection.RealmChangeListenerWrapper<>(listener);
                // Native listening starts once per results object; later pairs join the observer
                // that is already running.
                if (osResults.observerPairs.isEmpty()) {
                        osResults.nativeStartListening(osResults.nativePtr);
                }
                ObservableCollection.CollectionObserverPair pair = new ObservableCollection.CollectionObserverPair<>(observed, wrapper);
                osResults.observerPairs.add(pair);

                // items must be filled before the loop. The loop adds one Firestore listener per
                // item, keyed by String.valueOf(getId()) under the collectionName set in onCreate.
                this.refreshItems();
                FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                ArrayList<GameModel> currentItems = this.items;
                int count = currentItems.size();
                for(int i = 0; i < count; i++){
                        // The document id is the game id as decimal text; game id 42 gives
                        // document "42" in the wait-times collection.
                        String path = String.valueOf(currentItems.get(i).getGameId());
                        // Each registration is kept so onDestroyView can remove it, and a fresh
                        // QueueSnapshotListener is built for every document.
                        registrations.add(firestore.collection(this.collectionName).document(path).addSnapshotListener(new QueueSnapshotListener(this)));
                }

                androidx.swiperefreshlayout.widget.SwipeRefreshLayout finalLayout = this.swipeRefreshLayout;
                if (finalLayout != null) {
                        // Turns off the spinner set at the start of this method.
                        finalLayout.setRefreshing(false);
                } else {
                        Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshTimes");
                        throw null;
                }


                View root;
                if (this.rootView != null) {
                        root = this.rootView;
                } else {
                        Intrinsics.throwUninitializedPropertyAccessException("nView");
                        throw null;
                }

                // Returns the inflated view, which the fragment manager attaches.
                return root;
        }

        @Override
        public void onDestroy() {
                // Releases the instance opened in onCreate, after the superclass has run its own
                // teardown.
                super.onDestroy();
                // realm is assigned in onCreate. If onCreate failed before that, this ends in throw null.
                io.realm.BaseRealm currentRealm = this.realm;
                if (currentRealm != null) {
                        currentRealm.close();
                } else {
                        Intrinsics.throwUninitializedPropertyAccessException("realm");
                        throw null;
                }
        }

        @Override
        public void onDestroyView() {
                super.onDestroyView();
                // The cached views belong to the destroyed hierarchy; clearing the cache makes the
                // next view's ids be looked up again.
                this.viewCache.clear();
                // Removing and forgetting the Firestore listeners keeps one listener per document
                // when onCreateView runs again.
                for (ListenerRegistration registration : this.registrations) {
                        registration.remove();
                }
                this.registrations.clear();
        }

        @Override
        public void onResume() {
                super.onResume();
                // Makes the fragment take part in the options menu, so onCreateOptionsMenu is
                // called.
                setHasOptionsMenu(true);
                // The lookup goes through getView(), which is set only after onCreateView has
                // returned.
                androidx.recyclerview.widget.RecyclerView view = (androidx.recyclerview.widget.RecyclerView) this.findCachedView(com.beltario.funapp.R.id.recyclerViewTime);
                FragmentActivity activity = this.getActivity();
                view.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
                androidx.recyclerview.widget.RecyclerView timesList = (androidx.recyclerview.widget.RecyclerView) this.findCachedView(com.beltario.funapp.R.id.recyclerViewTime);
                // The adapter receives the same items list object, so later in-place refills show
                // after a notify; IntNoOpCallback is its Function1 argument.
                TimeResultAdapter adapter = new TimeResultAdapter(this.items, IntNoOpCallback.INSTANCE);
                // A new adapter replaces the old one on every resume.
                timesList.setAdapter(adapter);
                View root;
                if (this.rootView != null) {
                        root = this.rootView;
                        androidx.recyclerview.widget.RecyclerView list = root.findViewById(com.beltario.funapp.R.id.recyclerViewTime);
                        RecyclerView.Adapter currentAdapter = list.getAdapter();
                        if (currentAdapter != null) {
                                // Notifies the adapter just installed, so it draws the current
                                // items.
                                currentAdapter.notifyDataSetChanged();
                                return;
                        }
                } else {
                        // rootView is set in onCreateView, so this throws only if that method
                        // never ran.
                        Intrinsics.throwUninitializedPropertyAccessException("nView");
                        throw null;
                }
        }
        /**
         * Only hits are cached. An id that is not found returns null and is searched again on the
         * next call. When getView() is null nothing is searched and null is returned.
         */
        public View findCachedView(int id) {
                // For example, the first call for recyclerViewTime searches the view and stores
                // the hit, and the second call returns it without searching.
                Map<Integer, View> cache = this.viewCache;
                View found;
                Object cached = cache.get(id);
                if (cached == null ) {
                        View root = this.getView();
                        // getView() is null before onCreateView returns and after the view is
                        // destroyed.
                        View answer = root != null ? root.findViewById(id) : null;
                        if (answer != null) {
                                cache.put(id,answer);
                                return answer;
                        } else found = null;
                } else {
                        found = (View) cached;
                }

                return found;
        }


        /**
         * Empties items first, then copies each result row by position; with three rows, items
         * becomes rows 0, 1 and 2 in query order. If results is null, items is left empty when the
         * exception is thrown.
         */
        public final void refreshItems() {
                this.items.clear();
                io.realm.OrderedRealmCollectionImpl current = this.results;
                if (current != null) {
                        int count = current.size();
                        for(int i = 0; i < count; i++){
                                ArrayList<GameModel> target = this.items;
                                io.realm.OrderedRealmCollectionImpl source = this.results;
                                if (source != null) {
                                        Object item = source.get(i);
                                        Intrinsics.checkNotNull(item);
                                        // Inserting at index i is the same as appending, since the
                                        // list was just cleared.
                                        target.add(i, (GameModel) item);
                                } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("pointLocationTimeResult");
                                        throw null;
                                }
                        }

                } else {
                        Intrinsics.throwUninitializedPropertyAccessException("pointLocationTimeResult");
                        throw null;
                }
        }

        /**
         * Pull to refresh (MultiCallback type 10): the rows are read again from the Realm results
         * and the list is redrawn.
         */
        public final void loadTimes() {
                // Rebuilds items from the live results; no new query is run.
                this.refreshItems();
                // Tolerates a missing list or adapter, for example before onResume has installed
                // one.
                RecyclerView list = (RecyclerView) this.findCachedView(com.beltario.funapp.R.id.recyclerViewTime);
                if (list != null && list.getAdapter() != null) {
                        list.getAdapter().notifyDataSetChanged();
                }
        }

        /**
         * Appends to items without clearing it. It is called once from onCreate; later reloads go through
         * refreshItems.
         */
        public final void loadFromRealm() {
                try {
                        // If realm is null, this throws UninitializedPropertyAccessException,
                        // which the catch below logs.
                        io.realm.Realm currentRealm = this.realm;
                        if (currentRealm != null) {
                                currentRealm.checkIfValid();
                        } else {
                                Intrinsics.throwUninitializedPropertyAccessException("realm");
                                throw null;
                        }

                        RealmQuery query = new RealmQuery(currentRealm, GameModel.class);
                        // Keeps rows whose lpType and LVPS are both 1, one row per distinct name,
                        // ordered by time ascending; three matching rows named "A", "A" and "B"
                        // give two results.
                        query.equalTo("lpType", 1);
                        // Each check fails if the realm was closed or is used from another thread.
                        query.realm.checkIfValid();
                        query.equalTo("LVPS", 1);
                        query.realm.checkIfValid();
                        query.distinct("name");
                        query.sort("time", Sort.ASCENDING);
                        // Realm keeps these results updated as the data changes, which the change
                        // listener registered in onCreateView depends on.
                        RealmResults<GameModel> found = query.findAll();

                        // Assigned before the loop, because the loop reads this.results and not
                        // the local variable.
                        results = found;
                        int count = found.size();
                        for(int i = 0; i < count; i++){
                                ArrayList<GameModel> target = this.items;
                                io.realm.OrderedRealmCollectionImpl source = this.results;
                                if (source != null) {
                                        Object item = source.get(i);
                                        Intrinsics.checkNotNull(item);
                                        target.add(i, (GameModel) item);
                                } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("pointLocationTimeResult");
                                        throw null;
                                }
                        }

                } catch (UninitializedPropertyAccessException e) {
                        // Only this exception is absorbed; other Realm errors propagate to
                        // onCreate.
                        Log.e("\u2757", "Error trying to save the render: " + e.getMessage());
                }

        }

        @Override
        public void onCreate(Bundle bundle) {
                // The superclass runs first, as the fragment lifecycle requires.
                super.onCreate(bundle);

                try {
                        FirebaseFirestore.getInstance();
                        // Realm.init runs before Realm.getDefaultInstance. realm must be assigned before loadFromRealm,
                        // which ends in throw null without it.
                        io.realm.Realm.init(this.requireContext());
                        io.realm.Realm defaultRealm = io.realm.Realm.getDefaultInstance();
                        Intrinsics.checkNotNullExpressionValue(defaultRealm, "getDefaultInstance()");
                        this.realm = defaultRealm;
                        if (Intrinsics.areEqual(this.buildType, "debug")) {
                                Log.d("\ud83d\udd25", "  TIMES DEBUG ENABLE ON THIS VIEW");
                        }
                        // collectionName is set here and read in onCreateView when the Firestore listeners
                        // are added.
                        this.collectionName = "wait-times";
                        // Runs last, once realm and collectionName are set.
                        this.loadFromRealm();
                } catch (UninitializedPropertyAccessException e) {
                        // The fragment carries on after this log, but realm or results may be
                        // unset, so later lifecycle methods that read them throw.
                        ErrorLogger.log("Error trying to render view: ", e, "\u2757");
                }

        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
                Intrinsics.checkNotNullParameter(menu, "menu");
                Intrinsics.checkNotNullParameter(inflater, "inflater");
                // Inflates the toolbar menu for this screen into the menu supplied by the host.
                inflater.inflate(com.beltario.funapp.R.menu.topnavbar_time, menu);
        }
}
