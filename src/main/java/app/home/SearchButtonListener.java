/*
 * Opens one of three search screens from a search fragment and logs a matching analytics event.
 * Each button gets its own listener, and its index picks the screen: 0 attractions, 1 restaurants,
 * any other value services. The screen is started for a result with the fragment's
 * MAP_REQUEST_CODE, so the answer returns to that fragment. The event is then logged through the
 * fragment's analytics field.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.beltario.funapp.views.activity.SearchAttractionActivity;
import com.beltario.funapp.views.activity.SearchRestautantActivity;
import com.beltario.funapp.views.activity.SearchServiceActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

public final class SearchButtonListener implements View.OnClickListener {

        /**
         * Launches the screen and owns the analytics instance; it must still be attached to an
         * activity when a click arrives.
         */
        public final SearchFragment fragment;
        /**
         * Fixed per button; index 2 and index 7 both open the service search, because only 0 and 1
         * have their own case.
         */
        public final int index;

        /**
         * Each case returns from inside its if or throws, so no case falls through into the next.
         */
        @Override
        public final void onClick(View view) {
                switch (this.index) {
                        case 0:
                        //Atracciones
                                SearchFragment owner = this.fragment;
                                // Fails with an exception naming this$0 when the listener was
                                // built with a null fragment.
                                Intrinsics.checkNotNullParameter(owner, "this$0");
                                androidx.fragment.app.FragmentActivity orNull = owner.getActivity();
                                // getActivity() is null once the fragment is detached; the check
                                // then throws before any intent is built.
                                Intrinsics.checkNotNull(orNull);
                                Intent intent = new Intent(orNull, SearchAttractionActivity.class);
                                // All three searches use MAP_REQUEST_CODE, so a result handler
                                // cannot tell them apart by code.
                                owner.startActivityForResult(intent, SearchFragment.MAP_REQUEST_CODE);
                                // The search screen is already started here, so a missing
                                // analytics instance throws after the launch and no event is
                                // logged.
                                FirebaseAnalytics analytics = owner.analytics;
                                if (analytics != null) {
                                        // Passing null sends the event with no parameters.
                                        analytics.logEvent("BUSCAR_ATRACCIONES", null);
                                        return;
                                } else {
                                        // Throws UninitializedPropertyAccessException naming
                                        // mAnalytics; the throw after it is never reached.
                                        Intrinsics.throwUninitializedPropertyAccessException("mAnalytics");
                                        throw null;
                                }

                        // Same steps as case 0, with the restaurant screen and its event name.
                        case 1:
                        //Restaurantes
                                SearchFragment owner1 = this.fragment;
                                Intrinsics.checkNotNullParameter(owner1, "this$0");
                                androidx.fragment.app.FragmentActivity orNull1 = owner1.getActivity();
                                Intrinsics.checkNotNull(orNull1);
                                Intent intent1 = new Intent(orNull1, SearchRestautantActivity.class);
                                owner1.startActivityForResult(intent1, SearchFragment.MAP_REQUEST_CODE);
                                FirebaseAnalytics analytics1 = owner1.analytics;
                                if (analytics1 != null) {
                                        analytics1.logEvent("BUSCAR_RESTAURANTS", null);
                                        return;
                                } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mAnalytics");
                                        throw null;
                                }

                        // Same steps again for every index other than 0 and 1.
                        default:
                        //Servicios
                                SearchFragment owner2 = this.fragment;
                                Intrinsics.checkNotNullParameter(owner2, "this$0");
                                androidx.fragment.app.FragmentActivity orNull2 = owner2.getActivity();
                                Intrinsics.checkNotNull(orNull2);
                                Intent intent2 = new Intent(orNull2, SearchServiceActivity.class);
                                owner2.startActivityForResult(intent2, SearchFragment.MAP_REQUEST_CODE);
                                FirebaseAnalytics analytics2 = owner2.analytics;
                                if (analytics2 != null) {
                                        analytics2.logEvent("BUSCAR_SERVICIOS", null);
                                        return;
                                } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("mAnalytics");
                                        throw null;
                                }
                }
        }
        /**
         * Stores both values without checks; a null fragment is only detected on the first click.
         */
        public SearchButtonListener(SearchFragment fragment, int index) {
                this.index = index;
                this.fragment = fragment;
        }
}
