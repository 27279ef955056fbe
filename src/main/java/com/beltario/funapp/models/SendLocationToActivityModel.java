package com.beltario.funapp.models;

import android.location.Location;

/**
 * The event BackgroundLocationService posts with each new position.
 */
public final class SendLocationToActivityModel {
    public final Location location;

    public SendLocationToActivityModel(Location location) {
        this.location = location;
    }
}
