package com.google.firebase;

import java.util.Date;

/**
 * Stand-in for Firebase's Timestamp (firebase-common is not served here): a point in time as
 * seconds and nanoseconds since the epoch, as Firestore hands out date fields.
 */
public final class Timestamp {
    private final long seconds;
    private final int nanoseconds;

    public Timestamp(Date date) {
        long millis = date.getTime();
        this.seconds = Math.floorDiv(millis, 1000L);
        this.nanoseconds = (int) Math.floorMod(millis, 1000L) * 1000000;
    }

    public Date toDate() {
        return new Date(seconds * 1000L + nanoseconds / 1000000);
    }

    @Override
    public String toString() {
        return "Timestamp(seconds=" + seconds + ", nanoseconds=" + nanoseconds + ")";
    }
}
