package au.com.welvavan.evie.Core;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import au.com.welvavan.evie.Models.CalendarEvents;
import au.com.welvavan.evie.Models.LinkOpener;
import au.com.welvavan.evie.Models.NavigationCallbacks;

/**
 * Opens a page's link item when it is tapped. The link type says what the value is and what
 * opens it; values with several parts separate them with commas, and a free text part (title,
 * location) comes last and may itself contain commas.
 * <pre>
 *  1 web page, after the open-link dialog      "www.example.com"
 *  2 file or URI, straight to its viewer       "http://example.com/a.html"
 *  3 attachment (PDF, video, anything else)    "http://example.com/a.pdf"
 *  4 phone call (dialler)                      "1300000000"
 *  5 e-mail                                    "info@example.com"
 *  6 document, one level below this page       "path,title"
 *  7 item action (LinkOpener.openItemAction)   "actionType,path,title"
 *  8 video                                     "http://example.com/a.mp4"
 *  9 map                                       "lat,lng"
 * 10 venue map                                 "lat,lng,title"
 * 11 map search                                "location"
 * 12 map fallback                              "lat,lng"
 * 13 map location                              "lat,lng"
 * 14 route map (venue and space)               "lat,lng,venueId,spaceId"
 * 15 route map with options                    "lat,lng,destLat,destLng,addMarker,startAtUser" (flags 1 or 0)
 * 16 route from a start                        "lat,lng,destLat,destLng"
 * 17 directions                                "lat,lng,destLat,destLng"
 * 18 map with route from the user              "lat,lng"
 * 19 Twitter                                   "@name"
 * 20 Facebook                                  "page"
 * 21 Instagram                                 "@name"
 * 22 LinkedIn                                  "id, profile URL or name"
 * 23 add to calendar                           "templateId,itemId"
 * </pre>
 * Types 6 and 7 need a host that implements NavigationCallbacks; this page's level is the depth
 * of the host's back stack. Any other type, or a value whose numbers don't parse, does nothing.
 */
public class LinkClickListener implements View.OnClickListener {

    final Fragment fragment;
    final int linkType;
    final String value;

    public LinkClickListener(Fragment fragment, int linkType, String value) {
        this.fragment = fragment;
        this.linkType = linkType;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || value == null) return;

        String[] parts = value.split(",", 3);
        String[] coords = value.split(",");

        switch (linkType) {
            case 1:
                LinkOpener.showOpenLinkDialog(activity, value);
                break;
            case 2:
                LinkOpener.openFileUri(activity, value);
                break;
            case 3:
                LinkOpener.openAttachment(activity, value);
                break;
            case 4:
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", value, null)));
                break;
            case 5:
                LinkOpener.sendEmail(activity, value);
                break;
            case 6:
                if (activity instanceof NavigationCallbacks) {
                    parts = value.split(",", 2);
                    LinkOpener.openDocument((NavigationCallbacks) activity, part(parts, 1), parts[0], getLevel());
                }
                break;
            case 7:
                if (activity instanceof NavigationCallbacks && parts[0].trim().matches("\\d+")) {
                    LinkOpener.openItemAction((NavigationCallbacks) activity, getLevel(), Integer.parseInt(parts[0].trim()), part(parts, 1), part(parts, 2));
                }
                break;
            case 8:
                LinkOpener.playVideo(activity, value);
                break;
            case 9:
                LinkOpener.openMap(activity, part(coords, 0), part(coords, 1));
                break;
            case 10:
                LinkOpener.openVenueMap(activity, part(parts, 0), part(parts, 1), part(parts, 2));
                break;
            case 11:
                LinkOpener.openMapSearch(activity, value);
                break;
            case 12:
                LinkOpener.openMapFallback(activity, part(coords, 0), part(coords, 1));
                break;
            case 13:
                LinkOpener.openMapLocation(activity, part(coords, 0), part(coords, 1));
                break;
            case 14:
                LinkOpener.openRouteMap(activity, part(coords, 0), part(coords, 1), part(coords, 2), part(coords, 3));
                break;
            case 15:
                LinkOpener.openRouteMapWithOptions(activity, part(coords, 0), part(coords, 1), part(coords, 2), part(coords, 3),
                        "1".equals(part(coords, 4)), "1".equals(part(coords, 5)));
                break;
            case 16:
                LinkOpener.openRouteFromStart(activity, part(coords, 0), part(coords, 1), part(coords, 2), part(coords, 3));
                break;
            case 17:
                LinkOpener.openDirections(activity, part(coords, 0), part(coords, 1), part(coords, 2), part(coords, 3));
                break;
            case 18:
                LinkOpener.openMapWithRoute(activity, part(coords, 0), part(coords, 1));
                break;
            case 19:
                LinkOpener.openTwitter(activity, value);
                break;
            case 20:
                LinkOpener.openFacebook(activity, value);
                break;
            case 21:
                LinkOpener.openInstagram(activity, value);
                break;
            case 22:
                LinkOpener.openLinkedIn(activity, value);
                break;
            case 23:
                if (!part(coords, 0).matches("\\d+") || !part(coords, 1).matches("\\d+")) break;
                try {
                    CalendarEvents.addToCalendar(activity, Integer.parseInt(part(coords, 0)), Integer.parseInt(part(coords, 1)));
                } catch (SecurityException e) {
                    // No calendar permission yet: ask for it; the next tap adds the event.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_CALENDAR}, 0);
                }
                break;
        }
    }

    private int getLevel() {
        return fragment.getFragmentManager() == null ? 0 : fragment.getFragmentManager().getBackStackEntryCount();
    }

    /** The trimmed part at index, or "" when the value has fewer parts. */
    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : "";
    }
}
