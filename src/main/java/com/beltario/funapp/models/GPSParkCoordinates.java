/*
 * Holds a fixed set of map coordinates: one central point, three check points, and two corner
 * pairs. Each point's latitude and longitude are kept as separate doubles, and each corner is a
 * LatLng. Every new instance starts from the same literal values. Each getter or setter reads or
 * replaces a single field, so changing one value touches nothing else on that instance and nothing
 * on any other instance. Nothing here relates the fields to one another, so any containment or
 * ordering between them holds only for the starting values.
 */
package com.beltario.funapp.models;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.model.LatLng;

public final class GPSParkCoordinates {
    /**
     * Central point. With its starting values it lies inside both corner boxes: -33.460332 is
     * between -33.461641 and -33.459413, and -70.662361 is between -70.663351 and -70.661685.
     */
    private double latitudePark = -33.460332;
    private double longitudePark = -70.662361;
    /**
     * Three check points, each split across a latitude field and a longitude field that must be
     * set together to keep a point whole. The first two start inside the default box. The third
     * starts at latitude -33.461916, which is south of that box's -33.461641 edge and exactly on
     * the southern edge of the zoom-19 box.
     */
    private double firstLatitudeValidationInPark = -33.459658;
    private double firstLongitudeValidationInPark = -70.662452;
    private double secondLatitudeValidationInPark = -33.460907;
    private double secondLongitudeValidationInPark = -70.662845;
    private double thirdLatitudeValidationInPark = -33.461916;
    private double thirdLongitudeValidationInPark = -70.662972;

    /**
     * Southwest and northeast corners of the default box. At the start the southwest values are
     * the smaller ones on both axes, spanning 0.002228 degrees of latitude (-33.461641 to
     * -33.459413). The setters do not keep that order.
     */
    private LatLng southwestCoordinatesFromZoomDefault = new LatLng(-33.461641, -70.663351);
    private LatLng northeastCoordinatesFromZoomDefault = new LatLng(-33.459413, -70.661685);

    /**
     * Zoom-19 corners. The starting box spans 0.0032 degrees of latitude and fully contains the
     * default box, since each of its corners lies further out on both axes.
     */
    private LatLng southwestCoordinatesFromZoom19 = new LatLng(-33.461916, -70.663360);
    private LatLng northeastCoordinatesFromZoom19 = new LatLng(-33.458716, -70.660964);

    public final double getFirstLatitudeValidationInPark() {
        return this.firstLatitudeValidationInPark;
    }

    public final double getFirstLongitudeValidationInPark() {
        return this.firstLongitudeValidationInPark;
    }

    public final double getLatitudePark() {
        return this.latitudePark;
    }

    public final double getLongitudePark() {
        return this.longitudePark;
    }

    public final LatLng getNortheastCoordinatesFromZoom19() {
        return this.northeastCoordinatesFromZoom19;
    }

    public final LatLng getNortheastCoordinatesFromZoomDefault() {
        return this.northeastCoordinatesFromZoomDefault;
    }

    public final double getSecondLatitudeValidationInPark() {
        return this.secondLatitudeValidationInPark;
    }

    public final double getSecondLongitudeValidationInPark() {
        return this.secondLongitudeValidationInPark;
    }

    public final LatLng getSouthwestCoordinatesFromZoom19() {
        return this.southwestCoordinatesFromZoom19;
    }

    public final LatLng getSouthwestCoordinatesFromZoomDefault() {
        return this.southwestCoordinatesFromZoomDefault;
    }

    public final double getThirdLatitudeValidationInPark() {
        return this.thirdLatitudeValidationInPark;
    }

    public final double getThirdLongitudeValidationInPark() {
        return this.thirdLongitudeValidationInPark;
    }

    public final void setFirstLatitudeValidationInPark(double firstLatitudeValidationInPark) {
        this.firstLatitudeValidationInPark = firstLatitudeValidationInPark;
    }

    public final void setFirstLongitudeValidationInPark(double firstLongitudeValidationInPark) {
        this.firstLongitudeValidationInPark = firstLongitudeValidationInPark;
    }

    public final void setLatitudePark(double latitudePark) {
        this.latitudePark = latitudePark;
    }

    public final void setLongitudePark(double longitudePark) {
        this.longitudePark = longitudePark;
    }

    /**
     * The LatLng setters pass their argument to Intrinsics.checkNotNullParameter before storing it; the double setters store
     * theirs as given.
     */
    public final void setNortheastCoordinatesFromZoom19(LatLng northeastCoordinatesFromZoom19) {
        Intrinsics.checkNotNullParameter(northeastCoordinatesFromZoom19, "<set-?>");
        this.northeastCoordinatesFromZoom19 = northeastCoordinatesFromZoom19;
    }

    public final void setNortheastCoordinatesFromZoomDefault(LatLng northeastCoordinatesFromZoomDefault) {
        Intrinsics.checkNotNullParameter(northeastCoordinatesFromZoomDefault, "<set-?>");
        this.northeastCoordinatesFromZoomDefault = northeastCoordinatesFromZoomDefault;
    }

    public final void setSecondLatitudeValidationInPark(double secondLatitudeValidationInPark) {
        this.secondLatitudeValidationInPark = secondLatitudeValidationInPark;
    }

    public final void setSecondLongitudeValidationInPark(double secondLongitudeValidationInPark) {
        this.secondLongitudeValidationInPark = secondLongitudeValidationInPark;
    }

    public final void setSouthwestCoordinatesFromZoom19(LatLng southwestCoordinatesFromZoom19) {
        Intrinsics.checkNotNullParameter(southwestCoordinatesFromZoom19, "<set-?>");
        this.southwestCoordinatesFromZoom19 = southwestCoordinatesFromZoom19;
    }

    public final void setSouthwestCoordinatesFromZoomDefault(LatLng southwestCoordinatesFromZoomDefault) {
        Intrinsics.checkNotNullParameter(southwestCoordinatesFromZoomDefault, "<set-?>");
        this.southwestCoordinatesFromZoomDefault = southwestCoordinatesFromZoomDefault;
    }

    public final void setThirdLatitudeValidationInPark(double thirdLatitudeValidationInPark) {
        this.thirdLatitudeValidationInPark = thirdLatitudeValidationInPark;
    }

    public final void setThirdLongitudeValidationInPark(double thirdLongitudeValidationInPark) {
        this.thirdLongitudeValidationInPark = thirdLongitudeValidationInPark;
    }
}
