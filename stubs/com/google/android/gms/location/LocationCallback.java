package com.google.android.gms.location;

/**
 * Stand-in for the fused location provider's LocationCallback (play-services-location needs Google
 * Play services, which can't run here): told of each location update.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
