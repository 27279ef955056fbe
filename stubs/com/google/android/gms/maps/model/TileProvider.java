package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' TileProvider (the Maps SDK needs Play services, which can't run here): a
 * source of map tiles. Nothing is drawn here, so no tile is ever asked for.
 */
public interface TileProvider {
}
