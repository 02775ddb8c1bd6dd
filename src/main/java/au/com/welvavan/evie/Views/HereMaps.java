package au.com.welvavan.evie.Views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import au.com.welvavan.evie.stubs.HereMapView;

/**
 * Map screen that LinkOpener starts. The focus point is lat/long, or backupLat/backupLong when
 * no lat/long is given (the fallback map, which also follows the user's position: startAtUserPos).
 * A route runs to destLat/destLong from the user's position (routeFromUserPosition), from
 * startLat/startLong, or else from the focus point; a destination of 0,0 means none, as
 * LinkOpener.openVenueMap sends it. venueId and spaceId open a venue and show a space in it.
 */
public class HereMaps extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HereMapView map = new HereMapView(this);
        setContentView(map);

        Intent intent = getIntent();
        double lat;
        double lng;
        if (intent.hasExtra("lat")) {
            lat = intent.getDoubleExtra("lat", 0);
            lng = intent.getDoubleExtra("long", 0);
        } else {
            lat = intent.getDoubleExtra("backupLat", 0);
            lng = intent.getDoubleExtra("backupLong", 0);
        }
        map.setCenter(lat, lng);

        if (intent.getBooleanExtra("startAtUserPos", false)) {
            map.followUser();
        }

        if (intent.getBooleanExtra("addMarkerAtFocusPoint", false)) {
            map.addMarker(lat, lng);
        }

        double destLat = intent.getDoubleExtra("destLat", 0);
        double destLng = intent.getDoubleExtra("destLong", 0);
        if (destLat != 0 || destLng != 0) {
            if (intent.getBooleanExtra("routeFromUserPosition", false)) {
                map.showRouteFromUser(destLat, destLng);
            } else if (intent.hasExtra("startLat")) {
                map.showRoute(intent.getDoubleExtra("startLat", 0), intent.getDoubleExtra("startLong", 0), destLat, destLng);
            } else {
                map.showRoute(lat, lng, destLat, destLng);
            }
        }

        String venueId = intent.getStringExtra("venueId");
        if (!TextUtils.isEmpty(venueId)) {
            map.showVenue(venueId, intent.getStringExtra("spaceId"));
        }
    }
}
