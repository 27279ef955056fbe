package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * Stand-in for Google Maps' Marker (the Maps SDK needs Play services, which can't run here): a marker
 * kept in its map's list until removed; nothing is drawn.
 */
public final class Marker {
    private final Collection<Marker> shownOn;
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private boolean infoWindowShown;

    /** A marker made from options and kept in shownOn, the markers of the map it is added to. */
    public Marker(MarkerOptions options, Collection<Marker> shownOn) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.shownOn = shownOn;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        shownOn.add(this);
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The image the marker is shown with (for tests). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** An info window shows the title, so a marker without one shows none. */
    public void showInfoWindow() {
        infoWindowShown = title != null && shownOn.contains(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        infoWindowShown = false;
        shownOn.remove(this);
    }
}
