package helpers;

import android.content.Context;

/**
 * Whether BackgroundLocationService is asked for location updates, kept in the app's preferences
 * (file = package name) so that it survives the service.
 */
public final class LocationUpdatesPrefs {
    static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting_location_updates";

    private LocationUpdatesPrefs() {
    }

    public static boolean isRequestingUpdates(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean(KEY_REQUESTING_LOCATION_UPDATES, false);
    }

    public static void setRequestingUpdates(Context context, boolean requestingUpdates) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requestingUpdates).apply();
    }
}
