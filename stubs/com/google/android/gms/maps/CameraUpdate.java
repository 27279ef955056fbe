package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.UnaryOperator;

/**
 * Stand-in for Google Maps' CameraUpdate (the Maps SDK needs Play services, which can't run here): a
 * change of the camera, taking the camera's position to a new one.
 */
public final class CameraUpdate {
    final UnaryOperator<CameraPosition> change;

    CameraUpdate(UnaryOperator<CameraPosition> change) {
        this.change = change;
    }
}
