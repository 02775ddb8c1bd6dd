// Stand-in for the HERE map view that Views.HereMaps shows (the HERE SDK, a map renderer, can't
// be had here). It draws no map: it shows, as lines of text, the values it is given.
package au.com.welvavan.evie.stubs;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

/**
 * Lists the map's centre, markers, routes, user-position tracking and venue, one line each, in
 * the order they are given.
 */
public class HereMapView extends TextView {

    public HereMapView(Context context) {
        super(context);
    }

    public void setCenter(double lat, double lng) {
        addLine("Centre " + point(lat, lng));
    }

    public void addMarker(double lat, double lng) {
        addLine("Marker " + point(lat, lng));
    }

    public void showRoute(double startLat, double startLng, double destLat, double destLng) {
        addLine("Route " + point(startLat, startLng) + " to " + point(destLat, destLng));
    }

    /** The real view starts the route at the position that its positioning reports. */
    public void showRouteFromUser(double destLat, double destLng) {
        addLine("Route from your position to " + point(destLat, destLng));
    }

    /** The real view moves to the user's position once positioning reports one. */
    public void followUser() {
        addLine("Following your position");
    }

    public void showVenue(String venueId, String spaceId) {
        addLine("Venue " + venueId + (spaceId == null || spaceId.isEmpty() ? "" : ", space " + spaceId));
    }

    private void addLine(String line) {
        append(length() == 0 ? line : "\n" + line);
    }

    private static String point(double lat, double lng) {
        return String.format(Locale.ENGLISH, "%.6f,%.6f", lat, lng);
    }
}
