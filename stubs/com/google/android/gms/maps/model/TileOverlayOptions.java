package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' TileOverlayOptions (the Maps SDK needs Play services, which can't run
 * here): the tile provider of an overlay to add.
 */
public final class TileOverlayOptions {
    private TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        if (tileProvider == null) {
            throw new NullPointerException("tileProvider must not be null.");
        }
        this.tileProvider = tileProvider;
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
