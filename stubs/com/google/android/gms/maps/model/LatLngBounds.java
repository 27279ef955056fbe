package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' LatLngBounds (the Maps SDK needs Play services, which can't run here): a
 * southwest/northeast box; a southwest latitude above the northeast one is refused.
 */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (southwest.latitude > northeast.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude (" + southwest.latitude
                    + " > " + northeast.latitude + ")");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
