package com.beltario.funapp;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's device has Google Play services installed: Robolectric's device has no Play services
 * package, so the real GoogleApiAvailability is told so here (robolectric.properties names this shadow).
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesDevice {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
