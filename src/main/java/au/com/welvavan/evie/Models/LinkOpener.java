/*
 * Turns links, file keys, coordinates and social handles into navigation. Targets are intents for
 * external viewers, the in-app HereMaps and VideoPlayerActivity screens, PdfOpenTask, and
 * DocumentFragment pages. BaseActivityHelper.isDemoMode decides most map calls: demo mode opens
 * HereMaps with parsed double extras, otherwise a Google Maps or geo URI goes to whatever app
 * handles it. File keys are resolved through AppResources.getSetting and AppUtils.toFilePath. The
 * social helpers build full URLs for openFileUri, and openLinkedIn can fall back to a server
 * lookup answered asynchronously in ProfileLookupHandler.
 */
package au.com.welvavan.evie.Models;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import au.com.welvavan.evie.SharedUI.VideoPlayerActivity;
import au.com.welvavan.evie.Views.HereMaps;
import au.com.welvavan.evie.fragments.DocumentFragment;

import ie.eventhaus.isl.isl.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class LinkOpener {

    /**
     * Shows a confirmation dialog. Only the positive button acts, through OpenLinkClickListener
     * with the given link; the negative button just closes the dialog.
     */
    public static void showOpenLinkDialog(final Activity activity, final String link){

        new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(AppResources.getInstance(activity).getMessage(DebugLog.OPEN_LINK_TITLE))
                .setMessage(AppResources.getInstance(activity).getMessage(DebugLog.OPEN_LINK_MESSAGE))
                .setPositiveButton(AppResources.getInstance(activity).getMessage(DebugLog.OPEN_LINK_CONFIRM), new OpenLinkClickListener(activity, link))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * The link is a key resolved by getSetting, then given an http prefix by ensureHttp where
     * needed. The suffix test has no dot, so both "file.PDF" and any URL ending in those letters
     * count as PDF. Anything that is neither PDF nor video goes to ACTION_VIEW.
     */
    public static void openAttachment(Context context, String link) {
        if (link == null || link.length() == 0) return;

        String url = AppResources.getSetting(context, link);
        url = TextFormatter.ensureHttp(url);
        String lowerUrl = url.toLowerCase();
        if (lowerUrl.endsWith("pdf")) {
            new PdfOpenTask(context).execute(url);
        } else if (lowerUrl.endsWith("mp4") || lowerUrl.endsWith("m4v")) {
            playVideo(context, url);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    }

   public static void openMap(Context context, String lat, String lng){
        if (BaseActivityHelper.isDemoMode()) {
            openMapWithRoute(context, lat, lng);
        } else {
            // The coordinates go into the daddr parameter as "lat,lng".
            String url = "http://maps.google.com/maps?daddr=" + lat + "," + lng;
            Log.i("EVENTAPP", url);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    }

   public static void openVenueMap(Context context, String lat, String lng, String title){
        if (BaseActivityHelper.isDemoMode()) {
            // Demo mode passes (0,0) as the destination, adds a marker at the focus point and does
            // not route from the user position.
            openRouteMapWithOptions(context, lat, lng, "0", "0", true, false);
        } else {
            // The title becomes the label in parentheses. Spaces turn into '+', and the title's
            // own parentheses are removed so they cannot close the label early; "Hall (B) East"
            // gives "Hall+B+East".
            String url = "geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" +
                    title.replace(" ", "+").replace("(", "").replace(")", "") + ")";
            Log.i("GEO", url);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    }

    /**
     * Acts only in demo mode. Outside it, or when the coordinates do not parse, it returns without
     * doing anything.
     */
    public static void openRouteMap(Context context, String lat, String lng, String venueId, String spaceId){
        if (BaseActivityHelper.isDemoMode()) {
            double latitude;
            double longitude;
            try {
                latitude = Double.parseDouble(lat);
                longitude = Double.parseDouble(lng);
            } catch (Exception e) {
                return;
            }
            Intent intent = new Intent(context.getApplicationContext(), HereMaps.class);
            intent.putExtra("lat", latitude);
            intent.putExtra("long", longitude);
            intent.putExtra("venueId",venueId);
            intent.putExtra("spaceId",spaceId);
            context.startActivity(intent);

        }
    }

    /**
     * Any coordinate that fails Double.parseDouble, null included, aborts silently and no intent
     * is started.
     */
    static public void openRouteMapWithOptions(Context context, String lat, String lng, String destLat, String destLng, boolean addMarker, boolean startAtUserPosition){
        String startLat = lat;
        String startLng = lng;
        String endLat = destLat;
        String endLng = destLng;

        double originLatVal;
        double originLngVal;
        double destinationLatVal;
        double destinationLngVal;

        try {
            originLatVal = Double.parseDouble(startLat);
            originLngVal = Double.parseDouble(startLng);
            destinationLatVal = Double.parseDouble(endLat);
            destinationLngVal = Double.parseDouble(endLng);
        } catch (Exception e) {
            return;
        }
        Intent intent = new Intent(context.getApplicationContext(), HereMaps.class);
        intent.putExtra("lat", originLatVal);
        intent.putExtra("long", originLngVal);
        intent.putExtra("destLat", destinationLatVal);
        intent.putExtra("destLong", destinationLngVal);
        intent.putExtra("addMarkerAtFocusPoint", addMarker);
        intent.putExtra("routeFromUserPosition", startAtUserPosition);
        context.startActivity(intent);
    }

    /**
     * value is converted with toFilePath before dispatch. Types 2 and 7 share the external-viewer
     * path, and any type other than 1, 2, 5, 6 and 7 does nothing.
     */
    public static void openItemAction(NavigationCallbacks navCallbacks, int index, int actionType, String value, String title) {
        final String filePath = AppUtils.toFilePath(value);

        switch (actionType) {
            case 1:
                openDocument(navCallbacks, title, filePath, index);
                break;
            case 2:
            case 7:
                openFileUri(navCallbacks.getHostContext(), filePath);
                break;
            case 5:
                new PdfOpenTask(navCallbacks.getHostContext()).execute(filePath);
                break;
            case 6:
                playVideo(navCallbacks.getHostContext(), filePath);
                break;
        }
    }

     /**
      * The suffix is tested on the key as passed in, but what opens is the value getSetting
      * returns for it. Other files open in a DocumentFragment one navigation level deeper than
      * index, replacing the fragment at index.
      */
     static public void openDocument(NavigationCallbacks navCallbacks, String title, String filePath, int index) {
        if (filePath == null || filePath.length() == 0) return;
        String lower = filePath.toLowerCase();

        String file = AppResources.getSetting(navCallbacks.getHostContext(), filePath);
        if (lower.endsWith("pdf")) {
            new PdfOpenTask(navCallbacks.getHostContext()).execute(file);
        } else if (lower.endsWith("mp4") || lower.endsWith("m4v")) {
            playVideo(navCallbacks.getHostContext(), file);
        } else {
            file = AppUtils.toFilePath(file);
            DocumentFragment fragment = new DocumentFragment();
            fragment.setDocument(title, file);
            fragment.setNavigationLevel(index + 1);
            navCallbacks.replaceFragment(fragment, index, true);
        }
    }

    /**
     * The string is resolved with getSetting and converted by toFilePath before ACTION_VIEW. The
     * social helpers send their web URLs through this same chain.
     */
    public static void openFileUri(Context context, String filePath){
        if (filePath == null || filePath.length() == 0) return;
        String file = AppResources.getSetting(context, filePath);
        String url = AppUtils.toFilePath(file);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Demo mode passes the coordinates as backup extras and asks HereMaps to start at the user
     * position. Outside it, the coordinates are ignored and a bare Google Maps URL opens.
     */
    public static void openMapFallback(Context context,  String lat, String lng){
        if (BaseActivityHelper.isDemoMode()) {
            double latitude;
            double longitude;
            try {
                latitude = Double.parseDouble(lat);
                longitude = Double.parseDouble(lng);
            } catch (Exception e) {
                return;
            }
            Intent intent = new Intent(context.getApplicationContext(), HereMaps.class);
            intent.putExtra("backupLat", latitude);
            intent.putExtra("backupLong", longitude);
            intent.putExtra("startAtUserPos", true);
            context.startActivity(intent);

        } else {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps"));
            context.startActivity(intent);
        }
    }

    public static void openRouteFromStart(Context context, String lat, String lng, String destLat, String destLng){
        String startLat = lat;
        String startLng = lng;
        String endLat = destLat;
        String endLng = destLng;

        double originLatVal;
        double originLngVal;
        double destinationLatVal;
        double destinationLngVal;

        try {
            originLatVal = Double.parseDouble(startLat);
            originLngVal = Double.parseDouble(startLng);
            destinationLatVal = Double.parseDouble(endLat);
            destinationLngVal = Double.parseDouble(endLng);
         } catch (Exception e) {
            return;
        }
        Intent intent = new Intent(context.getApplicationContext(), HereMaps.class);
        // The map focuses on the destination, while startLat and startLong carry the origin.
        intent.putExtra("lat", destinationLatVal);
        intent.putExtra("long", destinationLngVal);
        intent.putExtra("startLat", originLatVal);
        intent.putExtra("startLong", originLngVal);
        intent.putExtra("destLat", destinationLatVal);
        intent.putExtra("destLong", destinationLngVal);
        context.startActivity(intent);
    }

    static void openLinkedInProfile(Context context, boolean useLinkedInApp, int id) {

        if(useLinkedInApp) {
            Uri uri = Uri.parse("linkedin://profile/" + id);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } else {
            String linkedinUrl = "http://www.linkedin.com/profile/view?id=" + id;
            LinkOpener.openFileUri(context, linkedinUrl);
        }

    }

    public static void openInstagram(Context context, String userName) {
        if (userName.startsWith("http")) {
            LinkOpener.openFileUri(context, userName);
            return;
        }
        String instagramUrl = userName;
        if(userName.startsWith("instagram.com") || userName.startsWith("www.instagram")) {
            instagramUrl = "https://" + userName;
        } else if (userName.startsWith("/")) {
            instagramUrl = "https://www.instagram.com" + userName;
        } else if (userName.startsWith("@")) {
            instagramUrl = "https://www.instagram.com/" +  userName.replace("@", "");
        } else {
            instagramUrl = "https://www.instagram.com/" +  userName;
        }

        LinkOpener.openFileUri(context, instagramUrl);
    }

    /**
     * Always uses HereMaps, in demo mode or not, and returns silently on bad coordinates.
     */
    public static void openMapLocation(Context context, String lat, String lng) {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lng);
        } catch (Exception e) {
            return;
        }

        Intent intent = new Intent(context.getApplicationContext(), HereMaps.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("long", longitude);
        context.startActivity(intent);
    }

    /**
     * Outside demo mode, the origin and destination go into the saddr and daddr parameters.
     */
    public static void openDirections(Context context, String lat, String lng, String destLat, String destLng) {
        if (BaseActivityHelper.isDemoMode()) {
            openRouteFromStart(context, lat, lng, destLat, destLng);
        } else {
            String url = String.format("http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s", lat, lng, destLat, destLng);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same normalisation as openInstagram, minus the '@' case. The whole input is
     * lowercased first, including the paths of full URLs.
     */
    public static void openFacebook(Context context, String userName) {
        String page = userName.toLowerCase();
        if (page.startsWith("http")) {
            LinkOpener.openFileUri(context, page);
            return;
        }
        String facebookUrl = page;
        if(page.startsWith("facebook.com") || page.startsWith("www.facebook") || page.startsWith("m.facebook")) {
            facebookUrl = "https://" + page;
        } else if (page.startsWith("/")) {
            facebookUrl = "https://www.facebook.com" + page;
         } else {
            facebookUrl = "https://www.facebook.com/" +  page;
        }

        LinkOpener.openFileUri(context, facebookUrl);
    }

    /**
     * A single coordinate pair serves as focus, start and destination, with routeFromUserPosition
     * set to true.
     */
    public static void openMapWithRoute(Context context, String lat, String lng) {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lng);
        } catch (Exception e) {
            return;
        }

        Intent intent = new Intent(context.getApplicationContext(), HereMaps.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("long", longitude);
        intent.putExtra("startLat", latitude);
        intent.putExtra("startLong", longitude);
        intent.putExtra("destLat", latitude);
        intent.putExtra("destLong", longitude);
        intent.putExtra("routeFromUserPosition", true);
        context.startActivity(intent);
    }

    public static void sendEmail(Context context, String email) {
        // ACTION_SENDTO with a mailto Uri limits the chooser to apps that handle that scheme.
        Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email, null));
        context.startActivity(Intent.createChooser(
                Email, "Send email..."));
    }

    public static void openLinkedIn(Context context, String userName) {
        if(TextUtils.isEmpty(userName)) return;
        try {
            boolean linkedInInstalled = AppUtils.isPackageInstalled(context, "com.linkedin.android");

            if(userName.matches("\\d+")) {
                LinkOpener.openLinkedInProfile(context, linkedInInstalled, Integer.parseInt(userName));
                return;
            }

            String linkedInUrl = userName.toLowerCase();

            // When the app is installed, http URLs skip this branch and continue to the id=
            // extraction.
            if(!linkedInInstalled && linkedInUrl.startsWith("http")) {
                LinkOpener.openFileUri(context, linkedInUrl);
                return;
            }

            if(linkedInUrl.startsWith("ln.") || linkedInUrl.startsWith("www.") || linkedInUrl.startsWith("au.")) {
                LinkOpener.openFileUri(context, "http://" + linkedInUrl);
                return;
            }

            final String linkedInIdVal = "id=";
            int start = linkedInUrl.indexOf(linkedInIdVal);

            if(start >= 0) {
                // The id runs from just after "id=" up to the next '&' or the end;
                // "view?id=1234&trk=x" gives 1234.
                int end = linkedInUrl.indexOf("&", start);
                if (end > 0) {
                    LinkOpener.openLinkedInProfile(context, linkedInInstalled, Integer.parseInt(linkedInUrl.substring(start + linkedInIdVal.length(), end)));
                } else {
                    LinkOpener.openLinkedInProfile(context, linkedInInstalled, Integer.parseInt(linkedInUrl.substring(start + linkedInIdVal.length())));
                }
                return;
            }

            // The toast appears before the request. The answer arrives later in
            // ProfileLookupHandler.onResponse, which is told whether the app is installed.
            Toast.makeText(context, AppResources.getInstance(context).getMessage(8), Toast.LENGTH_SHORT).show();
            JSONObject requestJson = AppResources.buildDefaultRequestJson(context);
            requestJson.put("supplied", linkedInUrl);
            new ProfileLookupHandler(ApiConfig.getProfileLookupUrl(), linkedInInstalled, context).execute(requestJson);

        } catch (Exception e) {
            Toast.makeText(context, AppResources.getInstance(context).getMessage(DebugLog.LOOKUP_FAILED), Toast.LENGTH_SHORT).show();
        }


    }

    public static void playVideo(Context context, String video){
        // The address travels to VideoPlayerActivity as the "videoAddress" extra.
        Intent launchPlayer = new Intent(context, VideoPlayerActivity.class);
        launchPlayer.putExtra("videoAddress", video);
        context.startActivity(launchPlayer);
    }

    public static void openTwitter(Context context, String twitterName) {
        try {
            // Open in twitter app, if installed
            if (twitterName == null || twitterName.length() < 3) return;
            // Names shorter than three characters were rejected above. Stripping a leading '@'
            // makes "@name" and "name" give the same screen_name.
            if (twitterName.substring(0, 1).equals("@")) twitterName = twitterName.substring(1);

            String uri = "twitter://user?screen_name=" + twitterName;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));

        } catch (Exception ignored) {
            // otherwise open in browser
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + twitterName)));
        }
    }

    public static void openMapSearch(Context context, String location){
        try {
            // The location is form-encoded as UTF-8, so spaces become '+'.
            String url = "http://maps.google.com/maps?daddr=" + URLEncoder.encode(location, "UTF-8");
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(url));
            context.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(context, AppResources.getInstance(context).getMessage(DebugLog.MAP_SEARCH_FAILED), Toast.LENGTH_LONG).show();
        }
    }

}
