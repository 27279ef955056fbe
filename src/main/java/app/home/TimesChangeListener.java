/*
 * Refreshes the wait-times screen when the Realm results that TimesFragment observes change: it
 * copies the rows into the fragment's list, notifies the list adapter if one is set, and stops the
 * pull-to-refresh spinner.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

/**
 * Change callback that TimesFragment.onCreateView registers on its results.
 */
public final class TimesChangeListener implements io.realm.RealmChangeListener {
        /**
         * Needs rootView and swipeRefreshLayout to be set; onCreateView assigns both before it
         * registers this listener.
         */
        public final TimesFragment fragment;

        /**
         * Rows are read again through the fragment's results field, not from the collection passed
         * in.
         */
        @Override
        public final void onChange(Object results) {
                TimesFragment owner = this.fragment;

                Intrinsics.checkNotNullParameter(owner, "this$0");
                // items is rebuilt before the adapter is notified, because the adapter created in
                // onResume holds this same list. The spinner is switched off last.
                owner.refreshItems();
                android.view.View rootView;
                if (owner.rootView != null) {
                        rootView = owner.rootView;
                } else {
                        Intrinsics.throwUninitializedPropertyAccessException("nView");
                        throw null;
                }

                androidx.recyclerview.widget.RecyclerView view = rootView.findViewById(com.beltario.funapp.R.id.recyclerViewTime);
                androidx.recyclerview.widget.RecyclerView.Adapter adapter = view.getAdapter();
                // The adapter is null until onResume installs one; the list is still rebuilt and
                // the spinner still stopped.
                if (adapter != null) {
                        adapter.notifyDataSetChanged();
                }

                androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout = owner.swipeRefreshLayout;
                if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                } else {
                        Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshTimes");
                        throw null;
                }
        }
        public TimesChangeListener(TimesFragment fragment) {
                this.fragment = fragment;
        }
}
