/*
 * Receives location callbacks and writes them into shared fields of MainActivity: the latest fix
 * goes to lastLocation, and a disabled provider sets locationStatus. Readers of those fields see
 * whatever the most recent callback stored.
 */
package app.dialog;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.beltario.funapp.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LocationUpdateListener implements LocationListener {
    public final MainActivity activity;

    public LocationUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");

        this.activity.lastLocation = location;
    }

    @Override
    public void onProviderDisabled(String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        // Enabling a provider again does not reset this value, so it stays GPS_DISABLED until
        // other code changes it.
        this.activity.locationStatus  = "GPS_DISABLED";
    }

    @Override
    public void onProviderEnabled(String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle bundle) {
        Intrinsics.checkNotNullParameter(provider, "provider");

    }
}
