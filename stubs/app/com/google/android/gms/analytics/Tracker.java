package com.google.android.gms.analytics;

/**
 * Stand-in for the Google Analytics tracker: it sends nothing.
 */
public class Tracker {
}
