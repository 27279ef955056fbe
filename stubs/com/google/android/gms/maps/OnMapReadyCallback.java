package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback (the Maps SDK needs Play services, which can't run
 * here): told when the map can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
