package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import app.dialog.LocationUpdateListener;

import com.beltario.funapp.MainActivity;

/**
 * Once the location permissions are settled: the activity's LocationUpdateListener follows the GPS
 * provider (every 10 s), and the last known GPS position is taken at once.
 */
public final class LocationSetup {
    private LocationSetup() {
    }

    public static void prepare(MainActivity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                activity.locationStatus = "GPS_DISABLED";
                return;
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000L, 0f, new LocationUpdateListener(activity));
            Location lastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastKnown != null) {
                activity.lastLocation = lastKnown;
            }
        } catch (SecurityException e) {
            Log.e(activity.TAG, "prepare: location permission missing: " + e);
        }
    }
}
