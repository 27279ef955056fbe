package com.google.android.gms.maps.model;

import java.net.URL;

/**
 * Stand-in for Google Maps' UrlTileProvider (the Maps SDK needs Play services, which can't run here):
 * tiles of a fixed pixel size, each named by the URL the subclass gives for x, y and zoom.
 */
public abstract class UrlTileProvider implements TileProvider {
    private final int width;
    private final int height;

    public UrlTileProvider(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract URL getTileUrl(int x, int y, int zoom);

    /** The tile width in pixels (for tests). */
    public int getWidth() {
        return width;
    }

    /** The tile height in pixels (for tests). */
    public int getHeight() {
        return height;
    }
}
