/*
 * Records which on-site service the user chose, then closes the search screen. Each index logs an
 * analytics event and writes the choice to private SharedPreferences named after the package. It
 * stores isSearching as true, typePOI as 3 and a per-service idPOI. It then returns RESULT_OK and
 * finishes, so the screen that receives the result has to read these preferences to learn the
 * choice.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import kotlin.UninitializedPropertyAccessException;

import com.beltario.funapp.views.activity.SearchServiceActivity;

public final class SearchServiceClickListener implements View.OnClickListener {

    public final int index;
    public final SearchServiceActivity activity;

    /**
     * A separate instance is needed for each service button, because the index alone picks the
     * preference values.
     */
    public SearchServiceClickListener(SearchServiceActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                /*SEARCH SERVICE FIRST AID----------------------------------------------------------------------*/
                try {
                    // The analytics field is read first. If it is an uninitialized Kotlin lateinit
                    // property, the exception is thrown here, before any preference is written.
                    activity.firebaseAnalytics.logEvent("BUSCAR_SERVICIO_ENFERMERIA", null);
                    // apply writes to the in-memory preferences at once and saves to disk in the
                    // background, so a reader in the same process sees the values right after
                    // finish. This entry stores idPOI 7.
                    activity.getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit()
                            .putBoolean("isSearching", true).putInt("typePOI", 3).putInt("idPOI", 7).apply();
                    // The result is RESULT_OK and carries no data; the selection travels only
                    // through the preferences written above.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } catch (UninitializedPropertyAccessException e) {
                    Log.e("ERROR", "Fallamos en obtener datos sobre el servicio buscado : " + e);
                    // Only this entry reports RESULT_CANCELED and finishes on failure. The
                    // other entries only log, so the activity stays open.
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
                break;
            // Index 1 stores idPOI 4. If the lateinit read fails, the catch below only logs, with
            // no result set and no finish.
            case 1:
                /*SEARCH SERVICE ATM---------------------------------------------------------------------------*/
                try {
                    activity.firebaseAnalytics.logEvent("BUSCAR_SERVICIO_CAJERO", null);
                    activity.getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit()
                            .putBoolean("isSearching", true).putInt("typePOI", 3).putInt("idPOI", 4).apply();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } catch (UninitializedPropertyAccessException e) {
                    Log.e("ERROR", "Fallamos en obtener datos sobre el servicio buscado : " + e);
                }
                break;
            // Index 2 stores idPOI 1, with the same partial failure handling as index 1.
            case 2:
                /*SEARCH SERVICE RESTROOM ---------------------------------------------------------------------*/
                try {
                    activity.firebaseAnalytics.logEvent("BUSCAR_SERVICIO_BANOS", null);
                    activity.getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit()
                            .putBoolean("isSearching", true).putInt("typePOI", 3).putInt("idPOI", 1).apply();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } catch (UninitializedPropertyAccessException e) {
                    Log.e("ERROR", "Fallamos en obtener datos sobre el servicio buscado : " + e);
                }
                break;
            // Index 3 stores idPOI 6.
            case 3:
                /*SEARCH SERVICE LOCKERS------------------------------------------------------------------------*/
                try {
                    activity.firebaseAnalytics.logEvent("BUSCAR_SERVICIO_LOCKERS", null);
                    activity.getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit()
                            .putBoolean("isSearching", true).putInt("typePOI", 3).putInt("idPOI", 6).apply();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } catch (UninitializedPropertyAccessException e) {
                    Log.e("ERROR", "Fallamos en obtener datos sobre el servicio buscado : " + e);
                }
                break;
            // Index 4 stores idPOI 8.
            case 4:
                /*SEARCH SERVICE RENT CARS----------------------------------------------------------------------*/
                try {
                    activity.firebaseAnalytics.logEvent("BUSCAR_SERVICIO_ARRIENDO_COCHES", null);
                    activity.getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit()
                            .putBoolean("isSearching", true).putInt("typePOI", 3).putInt("idPOI", 8).apply();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } catch (UninitializedPropertyAccessException e) {
                    Log.e("ERROR", "Fallamos en obtener datos sobre el servicio buscado : " + e);
                }
                break;
            // Indexes 5 and 6 log the same event name, so analytics cannot tell them apart. Only
            // the stored idPOI differs: 3 here and 5 below.
            case 5:
                /*SEARCH SERVICE GIFT---------------------------------------------------------------------------*/
                try {
                    activity.firebaseAnalytics.logEvent("BUSCAR_SERVICIO_SOUVENIR", null);
                    activity.getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit()
                            .putBoolean("isSearching", true).putInt("typePOI", 3).putInt("idPOI", 3).apply();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } catch (UninitializedPropertyAccessException e) {
                    Log.e("ERROR", "Fallamos en obtener datos sobre el servicio buscado : " + e);
                }
                break;
            case 6:
                /*SEARCH SERVICE GIFT 2-------------------------------------------------------------------------*/
                try {
                    activity.firebaseAnalytics.logEvent("BUSCAR_SERVICIO_SOUVENIR", null);
                    activity.getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit()
                            .putBoolean("isSearching", true).putInt("typePOI", 3).putInt("idPOI", 5).apply();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } catch (UninitializedPropertyAccessException e) {
                    Log.e("ERROR", "Fallamos en obtener datos sobre el servicio buscado : " + e);
                }
                break;
            // Every index outside 0 to 6, negative values included, lands here and stores idPOI 2.
            default:
                /*SEARCH SERVICE INFORMED --------------------------------------------------------------------*/
                try {
                    activity.firebaseAnalytics.logEvent("BUSCAR_SERVICIO_SERVICIO_AL_CLIENTE", null);
                    activity.getSharedPreferences(activity.getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit()
                            .putBoolean("isSearching", true).putInt("typePOI", 3).putInt("idPOI", 2).apply();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } catch (UninitializedPropertyAccessException e) {
                    Log.e("ERROR", "Fallamos en obtener datos sobre el servicio buscado : " + e);
                }
                break;
        }
    }
}
