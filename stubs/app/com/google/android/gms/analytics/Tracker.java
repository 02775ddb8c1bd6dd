package com.google.android.gms.analytics;

/**
 * Stand-in for the Google Analytics tracker: it only knows its tracking id.
 */
public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getTrackingId() {
        return trackingId;
    }
}
