/*
 * Routes taps from the bottom tab bar and the side drawer to fragment swaps, separate activities,
 * dialogs and analytics calls on one MainActivity. Most tab switches follow the same order: show
 * the fragment under a tag, set the toolbar title, report the screen to Firebase Analytics (home,
 * map, time and search only), store the tab number, then mark the matching item in the other
 * navigator. The bottom bar marks the drawer with setCheckedItem. The drawer marks the bottom bar
 * with setSelectedItemId, which notifies the bottom bar's own listener, so storing the tab number
 * first matters there. Entries that open a separate activity uncheck themselves and return false.
 */
package app.dialog;

import app.home.HomeFragment;
import app.home.LoginFragment;
import app.home.MapFragment;
import app.home.SearchFragment;
import app.home.TicketsPassesFragment;
import app.home.TimesFragment;
import app.home.TutorialFragment;
import app.home.VirtualQueueFragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.beltario.funapp.MainActivity;
import com.beltario.funapp.R;
import com.beltario.funapp.views.activity.AboutActivity;
import com.beltario.funapp.views.activity.MyGroupChecklistActivity;
import com.beltario.funapp.views.activity.NotificationActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles both the bottom tab bar and the side drawer, chosen by index. Tab state lives on the
 * activity in currentTabIndex: 0 home, 1 map, 2 time, 3 virtual rows, 4 tickets. The two
 * navigators stay in sync only through that field. The class also implements
 * OnFailureListener, which only logs.
 */
public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener, NavigationView.OnNavigationItemSelectedListener, OnFailureListener {

    /**
     * Value 0 selects the bottom-bar handling in onNavigationItemSelected; any other value selects
     * the drawer handling. onFailure ignores it.
     */
    public final int index;
    /**
     * Holds the navigation state this class reads and writes: currentTabIndex, toolbarTitle, the
     * navigation views, Firebase Analytics and the flags that gate the time tab.
     */
    public final MainActivity activity;

    /**
     * Keeps the activity for the listener's whole life; nothing here releases it.
     */
    public NavigationListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * Returns true when the tapped item should show as selected, and false to leave the highlight
     * where it was; both navigation views read the result this way. A tab that is already current,
     * or a gate that fails, skips the fragment swap, so the swap steps only run on a real change.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (this.index) {
            case 0:
                MainActivity mainActivity = this.activity;
                // Fails fast if the listener was built with a null activity or the item arrives as
                // null.
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "item");
                // The bottom-bar handling looks up the toolbar title and fragment container on
                // every tap and stores them on the activity. The drawer handling only reads
                // toolbarTitle, so it depends on a value stored earlier. Each lookup throws if the
                // current layout lacks the view.
                View toolbarTitleView = mainActivity.findViewById(R.id.toolbar_title);
                Intrinsics.checkNotNullExpressionValue(toolbarTitleView, "findViewById(R.id.toolbar_title)");
                mainActivity.toolbarTitle = (TextView) toolbarTitleView;
                View fragmentContainerView = mainActivity.findViewById(R.id.main_fragment);
                Intrinsics.checkNotNullExpressionValue(fragmentContainerView, "findViewById(R.id.main_fragment)");
                mainActivity.fragmentContainer = (ViewGroup) fragmentContainerView;
                int itemId = menuItem.getItemId();
                switch (itemId) {
                    case R.id.navigation_home:
                        // Reselecting the current tab skips the swap but still returns true, so
                        // the item stays highlighted. For example, a tap on home with
                        // currentTabIndex 0 changes nothing and returns true.
                        if (mainActivity.currentTabIndex != 0) {
                            mainActivity.showFragment(new HomeFragment(), new Bundle(), "HOME");
                            TextView textView = mainActivity.toolbarTitle;
                            if (textView == null) {
                                // throwUninitializedPropertyAccessException always throws, so the
                                // throw null after it is never reached. An unset activity field
                                // surfaces here as UninitializedPropertyAccessException carrying
                                // the quoted name.
                                Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                                throw null;
                            }
                            textView.setText(R.string.topnavbar_header_home);
                            FirebaseAnalytics firebaseAnalytics = mainActivity.firebaseAnalytics;
                            if (firebaseAnalytics == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                                throw null;
                            }
                            // With a null class override, the activity's own class is recorded
                            // with the screen name.
                            firebaseAnalytics.setCurrentScreen(mainActivity, "HomeFragment", null);
                            // The tab number is stored after the swap and before the drawer is
                            // marked, so a later tap on home meets the != 0 guard.
                            mainActivity.currentTabIndex = 0;
                            NavigationView navigationView = mainActivity.navigationView;
                            if (navigationView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mNavigationView");
                                throw null;
                            }
                            // setCheckedItem only moves the drawer highlight and does not call the
                            // drawer's selection listener, so the drawer handling does not run
                            // again.
                            navigationView.setCheckedItem(R.id.action_home);
                        }
                        return true;
                    case R.id.navigation_map_park:
                        if (mainActivity.currentTabIndex != 1) {
                            mainActivity.showFragment(new MapFragment(), new Bundle(), "MAPA");
                            TextView textView = mainActivity.toolbarTitle;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                                throw null;
                            }
                            textView.setText(R.string.topnavbar_header_map);
                            FirebaseAnalytics firebaseAnalytics = mainActivity.firebaseAnalytics;
                            if (firebaseAnalytics == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                                throw null;
                            }
                            firebaseAnalytics.setCurrentScreen(mainActivity, "MapFragment", null);
                            // Map is tab 1; the next tap on map stops at the != 1 guard and only
                            // returns true.
                            mainActivity.currentTabIndex = 1;
                            NavigationView navigationView = mainActivity.navigationView;
                            if (navigationView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mNavigationView");
                                throw null;
                            }
                            navigationView.setCheckedItem(R.id.action_map);
                        }
                        return true;
                    case R.id.navigation_tickets:
                        // Tickets counts as tab 4 whether or not the user is logged in. Only the
                        // fragment and its tag differ: TicketsPassesFragment under PERFIL, or
                        // LoginFragment under ENTRADAS.
                        if (mainActivity.currentTabIndex != 4) {
                            if (mainActivity.isLoggedIn()) {
                                mainActivity.showFragment(new TicketsPassesFragment(), new Bundle(), "PERFIL");
                            } else {
                                mainActivity.showFragment(new LoginFragment(), new Bundle(), "ENTRADAS");
                            }
                            TextView textView = mainActivity.toolbarTitle;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                                throw null;
                            }
                            // The same title is used for the login screen, and this tab sends no
                            // screen name to Firebase Analytics.
                            textView.setText(R.string.topnavbar_header_tickets_pass);
                            mainActivity.currentTabIndex = 4;
                            NavigationView navigationView = mainActivity.navigationView;
                            if (navigationView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mNavigationView");
                                throw null;
                            }
                            // Keeps the drawer's tickets row in step with the bottom bar.
                            navigationView.setCheckedItem(R.id.action_tickets);
                        }
                        return true;
                    // The time tab is gated, and the cases are tried in this order: enabled;
                    // not-available dialog not yet shown; no access; already current; then
                    // permission and zone.
                    case R.id.navigation_time:
                        // With isTimeEnabled set, the tab opens straight away, with no
                        // current-tab, permission or zone check.
                        if (mainActivity.isTimeEnabled) {
                            mainActivity.showFragment(new TimesFragment(), new Bundle(), "TIEMPOS");
                            TextView textView = mainActivity.toolbarTitle;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                                throw null;
                            }
                            textView.setText(R.string.topnavbar_header_time);
                            FirebaseAnalytics firebaseAnalytics = mainActivity.firebaseAnalytics;
                            if (firebaseAnalytics == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                                throw null;
                            }
                            firebaseAnalytics.setCurrentScreen(mainActivity, "TimeFragment", null);
                            // Time is tab 2; the already-current case further down compares
                            // against this value.
                            mainActivity.currentTabIndex = 2;
                            NavigationView navigationView = mainActivity.navigationView;
                            if (navigationView != null) {
                                navigationView.setCheckedItem(R.id.action_time);
                                return true;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mNavigationView");
                                throw null;
                            }
                        } else if (!mainActivity.timesNotAvailableShown) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity, R.style.AlertDialogTheme);
                            builder.setTitle(R.string.alert_time_not_available_title);
                            builder.setMessage(R.string.alert_time_not_available_description);
                            builder.setPositiveButton(R.string.button_accept, ConfirmDialogClickListener.NOOP_5);
                            builder.setCancelable(false);
                            builder.show();
                            return false;
                        } else if (!mainActivity.hasTimeAccess) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity, R.style.AlertDialogTheme);
                            String title = mainActivity.titleDialogNoTimesEnabled;
                            if (title == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mTitleDialogNoTimesEnabled");
                                throw null;
                            }
                            builder.setTitle(title);
                            String message = mainActivity.descriptionDialogNoTimesEnabled;
                            if (message == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mDescriptionDialogNoTimesEnabled");
                                throw null;
                            }
                            builder.setMessage(message);
                            builder.setPositiveButton(R.string.button_accept, ConfirmDialogClickListener.NOOP_6);
                            builder.setCancelable(false);
                            builder.show();
                            return false;
                        } else if (mainActivity.currentTabIndex == 2) {
                            return true;
                        } else if (!mainActivity.checkLocationPermission() || !mainActivity.isUserInsideZone()) {
                            return false;
                        } else {
                            mainActivity.showFragment(new TimesFragment(), new Bundle(), "TIEMPOS");
                            TextView textView = mainActivity.toolbarTitle;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                                throw null;
                            }
                            textView.setText(R.string.topnavbar_header_time);
                            FirebaseAnalytics firebaseAnalytics = mainActivity.firebaseAnalytics;
                            if (firebaseAnalytics == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                                throw null;
                            }
                            firebaseAnalytics.setCurrentScreen(mainActivity, "TimeFragment", null);
                            mainActivity.currentTabIndex = 2;
                            NavigationView navigationView = mainActivity.navigationView;
                            if (navigationView != null) {
                                navigationView.setCheckedItem(R.id.action_time);
                                return true;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mNavigationView");
                                throw null;
                            }
                        }
                    case R.id.navigation_virtual_rows:
                        // Virtual rows is tab 3; like tickets, it sends no screen name to Firebase
                        // Analytics.
                        if (mainActivity.currentTabIndex != 3) {
                            mainActivity.showFragment(new VirtualQueueFragment(), new Bundle(), "FILAS_VIRTUALES");
                            TextView textView = mainActivity.toolbarTitle;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                                throw null;
                            }
                            textView.setText(R.string.topnavbar_header_virtual_rows);
                            mainActivity.currentTabIndex = 3;
                            NavigationView navigationView = mainActivity.navigationView;
                            if (navigationView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mNavigationView");
                                throw null;
                            }
                            navigationView.setCheckedItem(R.id.action_virtual_rows);
                        }
                        return true;
                    // Unknown ids return false so the highlight does not move.
                    default:
                        return false;
                }
            // Drawer handling, reached for any index other than 0.
            default:
                MainActivity mainActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                switch (menuItem.getItemId()) {
                    // Entries that open another activity uncheck the row, close the drawer and
                    // return false, so no drawer row stays highlighted for a screen that is not a
                    // tab.
                    case R.id.action_about_us:
                        mainActivity2.startActivity(new Intent(mainActivity2, AboutActivity.class));
                        menuItem.setChecked(false);
                        DrawerLayout drawerLayout5 = mainActivity2.drawerLayout;
                        if (drawerLayout5 != null) {
                            drawerLayout5.closeDrawer(GravityCompat.START);
                            return false;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                            throw null;
                        }
                    // Only shows the logout dialog; here the drawer is not closed and the row is
                    // not unchecked.
                    case R.id.action_close_session:
                        mainActivity2.showLogoutDialog();
                        return false;
                    case R.id.action_home:
                        // The drawer's tab entries mirror the bottom-bar cases, but they mark the
                        // bottom bar with setSelectedItemId and check their own row.
                        if (mainActivity2.currentTabIndex != 0) {
                            mainActivity2.showFragment(new HomeFragment(), new Bundle(), "HOME");
                            TextView textView = mainActivity2.toolbarTitle;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                                throw null;
                            }
                            textView.setText(R.string.topnavbar_header_home);
                            FirebaseAnalytics firebaseAnalytics = mainActivity2.firebaseAnalytics;
                            if (firebaseAnalytics == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                                throw null;
                            }
                            firebaseAnalytics.setCurrentScreen(mainActivity2, "HomeFragment", null);
                            // The tab number must be stored before setSelectedItemId, because that
                            // call notifies the bottom bar's listener. If that listener is the
                            // index-0 handling here, it meets the != 0 guard and returns true
                            // instead of showing HomeFragment a second time.
                            mainActivity2.currentTabIndex = 0;
                            ((BottomNavigationView) mainActivity2.findViewCached(R.id.navigation)).setSelectedItemId(R.id.navigation_home);
                            menuItem.setChecked(true);
                        }
                        // The drawer closes whether or not the tab changed, and the method returns
                        // true either way.
                        DrawerLayout drawerLayout6 = mainActivity2.drawerLayout;
                        if (drawerLayout6 != null) {
                            drawerLayout6.closeDrawer(GravityCompat.START);
                            return true;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                            throw null;
                        }
                    case R.id.action_map:
                        if (mainActivity2.currentTabIndex != 1) {
                            mainActivity2.showFragment(new MapFragment(), new Bundle(), "MAPA");
                            TextView textView = mainActivity2.toolbarTitle;
                            if (textView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                                throw null;
                            }
                            textView.setText(R.string.topnavbar_header_map);
                            FirebaseAnalytics firebaseAnalytics = mainActivity2.firebaseAnalytics;
                            if (firebaseAnalytics == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                                throw null;
                            }
                            firebaseAnalytics.setCurrentScreen(mainActivity2, "MapFragment", null);
                            // Stored before setSelectedItemId, as with home, so the bottom-bar
                            // handling stops at its != 1 guard if it receives the call.
                            mainActivity2.currentTabIndex = 1;
                            ((BottomNavigationView) mainActivity2.findViewCached(R.id.navigation)).setSelectedItemId(R.id.navigation_map_park);
                            menuItem.setChecked(true);
                        }
                        DrawerLayout drawerLayout7 = mainActivity2.drawerLayout;
                        if (drawerLayout7 != null) {
                            drawerLayout7.closeDrawer(GravityCompat.START);
                            return true;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                            throw null;
                        }
                    case R.id.action_my_group:
                        // Opens a separate activity; the tab and currentTabIndex stay as they
                        // were.
                        mainActivity2.startActivity(new Intent(mainActivity2, MyGroupChecklistActivity.class));
                        menuItem.setChecked(false);
                        DrawerLayout drawerLayout8 = mainActivity2.drawerLayout;
                        if (drawerLayout8 != null) {
                            drawerLayout8.closeDrawer(GravityCompat.START);
                            return false;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                            throw null;
                        }
                    case R.id.action_notification:
                        // The event is logged before the screen name is set, and both happen
                        // before the notification activity starts.
                        FirebaseAnalytics firebaseAnalytics = mainActivity2.firebaseAnalytics;
                        if (firebaseAnalytics == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                            throw null;
                        }
                        firebaseAnalytics.logEvent("VISTA_NOTIFICACIONES", null);
                        Intent intent = new Intent(mainActivity2, NotificationActivity.class);
                        // The field is read and null-checked a second time; startActivity only
                        // runs once this check passes.
                        FirebaseAnalytics firebaseAnalytics8 = mainActivity2.firebaseAnalytics;
                        if (firebaseAnalytics8 != null) {
                            firebaseAnalytics8.setCurrentScreen(mainActivity2, "NotificationActivity", null);
                            mainActivity2.startActivity(intent);
                            menuItem.setChecked(false);
                            DrawerLayout drawerLayout9 = mainActivity2.drawerLayout;
                            if (drawerLayout9 != null) {
                                drawerLayout9.closeDrawer(GravityCompat.START);
                                return false;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                            throw null;
                        }
                    case R.id.action_rate_app:
                        FirebaseAnalytics firebaseAnalytics9 = mainActivity2.firebaseAnalytics;
                        if (firebaseAnalytics9 != null) {
                            firebaseAnalytics9.logEvent("BOTON_CALIFICA", null);
                            // Tries the store app first, through the market scheme.
                            Uri marketUri = Uri.parse("market://details?id=com.beltario.funapp");
                            Intent rateIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                            try {
                                mainActivity2.startActivity(rateIntent);
                            } catch (ActivityNotFoundException e) {
                                mainActivity2.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.beltario.funapp")));
                            }
                            // Unchecked and closed the same way whichever link opened.
                            menuItem.setChecked(false);
                            DrawerLayout drawerLayout10 = mainActivity2.drawerLayout;
                            if (drawerLayout10 != null) {
                                drawerLayout10.closeDrawer(GravityCompat.START);
                                return false;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                            throw null;
                        }
                    case R.id.action_search:
                        // Search replaces the fragment like a tab does, but leaves currentTabIndex
                        // and the bottom bar as they were and unchecks its own row.
                        mainActivity2.showFragment(new SearchFragment(), new Bundle(), "BUSCAR");
                        TextView textView = mainActivity2.toolbarTitle;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                            throw null;
                        }
                        textView.setText(R.string.topnavbar_header_search);
                        FirebaseAnalytics firebaseAnalytics10 = mainActivity2.firebaseAnalytics;
                        if (firebaseAnalytics10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                            throw null;
                        }
                        firebaseAnalytics10.setCurrentScreen(mainActivity2, "SearchFragment", null);
                        menuItem.setChecked(false);
                        DrawerLayout drawerLayout11 = mainActivity2.drawerLayout;
                        if (drawerLayout11 != null) {
                            drawerLayout11.closeDrawer(GravityCompat.START);
                            return false;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                            throw null;
                        }
                    case R.id.action_tickets:
                        // Uses the same login split as the bottom-bar tickets case, with the same
                        // PERFIL and ENTRADAS tags.
                        if (mainActivity2.currentTabIndex != 4) {
                            if (mainActivity2.isLoggedIn()) {
                                mainActivity2.showFragment(new TicketsPassesFragment(), new Bundle(), "PERFIL");
                            } else {
                                mainActivity2.showFragment(new LoginFragment(), new Bundle(), "ENTRADAS");
                            }
                            TextView textView10 = mainActivity2.toolbarTitle;
                            if (textView10 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                                throw null;
                            }
                            textView10.setText(R.string.topnavbar_header_tickets_pass);
                            // Stored before setSelectedItemId so the bottom bar's != 4 guard is
                            // already met if it receives the call.
                            mainActivity2.currentTabIndex = 4;
                            ((BottomNavigationView) mainActivity2.findViewCached(R.id.navigation)).setSelectedItemId(R.id.navigation_tickets);
                            menuItem.setChecked(true);
                        }
                        DrawerLayout drawerLayout12 = mainActivity2.drawerLayout;
                        if (drawerLayout12 != null) {
                            drawerLayout12.closeDrawer(GravityCompat.START);
                            return true;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                            throw null;
                        }
                    // Every path through this case ends by closing the drawer and returning true,
                    // including paths that only show a dialog or change nothing.
                    case R.id.action_time:
                        // The availability checks only apply when the build type is neither debug nor develop
                        if ("release" != "debug" && "release" != "develop" && !mainActivity2.isTimeEnabled) {
                            // The gate order matches the bottom bar: first the not-available
                            // dialog from string resources, then the no-access dialog built from
                            // activity fields.
                            if (!mainActivity2.timesNotAvailableShown) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity2, R.style.AlertDialogTheme);
                                builder.setTitle(R.string.alert_time_not_available_title);
                                builder.setMessage(R.string.alert_time_not_available_description);
                                builder.setPositiveButton(R.string.button_accept, ConfirmDialogClickListener.NOOP_8);
                                builder.setCancelable(false);
                                builder.show();
                            } else if (!mainActivity2.hasTimeAccess) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity2, R.style.AlertDialogTheme);
                                String title = mainActivity2.titleDialogNoTimesEnabled;
                                if (title == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mTitleDialogNoTimesEnabled");
                                    throw null;
                                }
                                builder.setTitle(title);
                                String message = mainActivity2.descriptionDialogNoTimesEnabled;
                                if (message == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mDescriptionDialogNoTimesEnabled");
                                    throw null;
                                }
                                builder.setMessage(message);
                                builder.setPositiveButton(R.string.button_accept, ConfirmDialogClickListener.NOOP_9);
                                builder.setCancelable(false);
                                builder.show();
                            } else if (mainActivity2.checkLocationPermission() && mainActivity2.currentTabIndex != 2 && mainActivity2.isUserInsideZone()) {
                                mainActivity2.showFragment(new TimesFragment(), new Bundle(), "TIEMPOS");
                                TextView textView11 = mainActivity2.toolbarTitle;
                                if (textView11 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                                    throw null;
                                }
                                textView11.setText(R.string.topnavbar_header_time);
                                FirebaseAnalytics firebaseAnalytics11 = mainActivity2.firebaseAnalytics;
                                if (firebaseAnalytics11 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                                    throw null;
                                }
                                firebaseAnalytics11.setCurrentScreen(mainActivity2, "TimeFragment", null);
                                mainActivity2.currentTabIndex = 2;
                                // The row is checked before setSelectedItemId, whose bottom-bar
                                // time branch accepts the item since currentTabIndex is already 2.
                                menuItem.setChecked(true);
                                ((BottomNavigationView) mainActivity2.findViewCached(R.id.navigation)).setSelectedItemId(R.id.navigation_time);
                            }
                        } else {
                            // Reached when the gate condition is false, for example whenever
                            // isTimeEnabled is true. The time tab then opens with no access,
                            // permission, zone or current-tab check.
                            mainActivity2.showFragment(new TimesFragment(), new Bundle(), "TIEMPOS");
                            TextView textView13 = mainActivity2.toolbarTitle;
                            if (textView13 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                                throw null;
                            }
                            textView13.setText(R.string.topnavbar_header_time);
                            FirebaseAnalytics firebaseAnalytics12 = mainActivity2.firebaseAnalytics;
                            if (firebaseAnalytics12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                                throw null;
                            }
                            firebaseAnalytics12.setCurrentScreen(mainActivity2, "TimeFragment", null);
                            mainActivity2.currentTabIndex = 2;
                            // Same order as the gated path: the row is checked and the tab stored
                            // before the bottom bar is marked.
                            menuItem.setChecked(true);
                            ((BottomNavigationView) mainActivity2.findViewCached(R.id.navigation)).setSelectedItemId(R.id.navigation_time);
                        }
                        DrawerLayout drawerLayout13 = mainActivity2.drawerLayout;
                        if (drawerLayout13 != null) {
                            drawerLayout13.closeDrawer(GravityCompat.START);
                            return true;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                            throw null;
                        }
                    case R.id.action_virtual_rows:
                        // Virtual rows is tab 3; it is stored before setSelectedItemId so the
                        // bottom bar's != 3 guard is met if it receives the call.
                        if (mainActivity2.currentTabIndex != 3) {
                            mainActivity2.showFragment(new VirtualQueueFragment(), new Bundle(), "FILAS_VIRTUALES");
                            TextView textView12 = mainActivity2.toolbarTitle;
                            if (textView12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mToolbarTitle");
                                throw null;
                            }
                            textView12.setText(R.string.topnavbar_header_virtual_rows);
                            mainActivity2.currentTabIndex = 3;
                            menuItem.setChecked(true);
                            ((BottomNavigationView) mainActivity2.findViewCached(R.id.navigation)).setSelectedItemId(R.id.navigation_virtual_rows);
                        }
                        DrawerLayout drawerLayout14 = mainActivity2.drawerLayout;
                        if (drawerLayout14 != null) {
                            drawerLayout14.closeDrawer(GravityCompat.START);
                            return true;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                            throw null;
                        }
                    case R.id.action_walkthrough:
                        // The tutorial opens as a dialog fragment over the current screen, under
                        // the tag signature; the tab and currentTabIndex do not change.
                        new TutorialFragment().show(mainActivity2.getSupportFragmentManager(), "signature");
                        menuItem.setChecked(false);
                        DrawerLayout drawerLayout15 = mainActivity2.drawerLayout;
                        if (drawerLayout15 != null) {
                            drawerLayout15.closeDrawer(GravityCompat.START);
                            return false;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                            throw null;
                        }
                    default:
                        // Any other drawer id only unchecks its row and closes the drawer.
                        menuItem.setChecked(false);
                        DrawerLayout drawerLayout16 = mainActivity2.drawerLayout;
                        if (drawerLayout16 != null) {
                            drawerLayout16.closeDrawer(GravityCompat.START);
                            return false;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mDrawerLayout");
                            throw null;
                        }
                }
        }
    }

    /**
     * Failure callback: it only writes a log line under the activity's TAG; nothing is retried or
     * shown on screen.
     */
    @Override
    public void onFailure(Exception errCritical) {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(errCritical, "errCritical");
        // String concatenation logs the exception's toString, which is its class name and message,
        // with no stack trace, because no throwable is passed to Log.e.
        Log.e(mainActivity.TAG, "updateFCMTokenInDatabase: Error updating document on Firestore: " + errCritical);
    }
}
