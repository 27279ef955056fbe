package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * Stand-in for Google Maps' TileOverlay (the Maps SDK needs Play services, which can't run here): an
 * overlay kept in its map's list until removed; no tile is fetched or drawn.
 */
public final class TileOverlay {
    private final Collection<TileOverlay> shownOn;
    private final TileProvider tileProvider;

    /** An overlay made from options and kept in shownOn, the overlays of the map it is added to. */
    public TileOverlay(TileOverlayOptions options, Collection<TileOverlay> shownOn) {
        this.shownOn = shownOn;
        this.tileProvider = options.getTileProvider();
        shownOn.add(this);
    }

    /** The provider the overlay's tiles come from (for tests). */
    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public void remove() {
        shownOn.remove(this);
    }
}
