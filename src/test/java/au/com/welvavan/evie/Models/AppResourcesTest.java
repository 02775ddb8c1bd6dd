/*
 * Tests that AppResources reads rows written to the project SQLite database by the base test's
 * project helper. It also covers profile preferences and, for a custom API, a profile JSON served
 * by ApiStandIn. Each test writes its data first and then reads through app(). Values the instance
 * has already cached change only after AppResources.clearInstance(). The checks cover translated
 * strings, ints, images, links, redirects, flags, colours, request identity strings and the choice
 * of API URL.
 */
package au.com.welvavan.evie.Models;

import static org.junit.Assert.*;

import android.content.Context;
import android.preference.PreferenceManager;

import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.stubs.ApiStandIn;

import java.util.*;

import org.json.JSONObject;
import org.junit.Test;

public class AppResourcesTest extends DbTest {

    void profile(String key, String value) {
        // commit() writes synchronously, so the next AppResources read sees the value.
        ctx.getSharedPreferences("profile_" + PID, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void servesProjectDataCustomProfileAndRequestIdentity() throws Exception {
        ApiStandIn api = ApiStandIn.start(new JSONObject("{profiles:{expo:{venue:'Hall A',"
                + "profileModuleLinks:[{moduleId:5,templateId:22},{moduleId:9,templateId:101}]}}}"));
        try {
            project("INSERT INTO res_string VALUES (22,5,1,'Keynote'),(22,5,2,'7'),(1,1,11,'22,5,23,8'),"
                            + "(1,1,4,'1'),(3,1,1,'FF0000'),(7,1,401,'No calendar')",
                    "INSERT INTO res_string_translation VALUES (22,5,1,'Discours')",
                    "INSERT INTO res_image VALUES (22,5,1,'keynote.png')",
                    "INSERT INTO res_link VALUES (22,5,97,3)",
                    "INSERT INTO res_multilink VALUES (21,1,5,7),(21,1,5,8),(21,2,5,9),(21,1,6,10)");
            profile("customApiUrl", api.getUrl() + "/profiles/expo");
            profile("apiUrl", api.getUrl());
            profile("profileId", "p-1");
            // Six has the bits for 2 and 4 set, so feature 4 is on and feature 8 is off.
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("KEY_PROJECT_ELEMENTS_" + PID, 6).commit();

            AppResources app = app();
            DateFilter keynote = new DateFilter(5, 22);
            // The translation row overrides the base string here, while queryString below still
            // returns the base "Keynote".
            assertEquals("Discours", app.getModuleString(keynote, 1));
            assertEquals(7, app.getModuleInt(keynote, 2));
            assertEquals("keynote.png", app.getModuleImageUrl(keynote, 1));
            assertEquals(3, app.getModuleLinkValue(keynote, 97));
            // The redirect row "22,5,23,8" sends template 22 module 5 to template 23 module 8.
            assertArrayEquals(new Integer[] {23, 8}, app.getRedirect(22, 5));
            assertTrue(app.isFlagSet(4));
            assertEquals("No calendar", app.getMessage(DebugLog.CALENDAR_FAILED));
            assertEquals(0xFFFF0000, app.getThemeColor(1));
            assertTrue(app.hasFeature(4));
            assertFalse(app.hasFeature(8));
            assertEquals("Hall A", app.getValue("venue"));
            // Of the profile's two links, only module 5 has template 22.
            assertEquals(Collections.singleton(5), app.getLinkedModuleIds(22));
            assertTrue(app.hasCustomApi());
            // A custom profile's apiUrl becomes the base, followed by /projects/ and the project
            // id.
            assertEquals(api.getUrl() + "/projects/" + PID, app.getApiUrl());

            String device = AppUtils.getDeviceId(ctx);
            String identity = "projectId=" + PID + "&buildId=1&deviceId=" + device + "&profileId=p-1";
            assertEquals(identity, AppResources.getQueryString(ctx));
            // Parameter order is not fixed, so the pairs are compared as sets.
            assertEquals(new HashSet<>(Arrays.asList(identity.split("&"))),
                    new HashSet<>(Arrays.asList(AppResources.buildDefaultRequestParams(ctx).toString().split("&"))));
            // Compared as a string, so the JSON key order must match too.
            assertEquals(new JSONObject().put("projectId", PID).put("buildId", "1").put("deviceId", device)
                    .put("profileId", "p-1").toString(), AppResources.buildDefaultRequestJson(ctx).toString());
            assertEquals(2, AppResources.buildRequestJson(ctx, 2).getInt("requestVersion"));
            assertTrue(AppResources.buildRequestParams(ctx, 2).toString().contains("requestVersion=2"));
            assertEquals("Keynote", AppResources.queryString(ctx, 22, 5, 1));
            // Rows for 21 are grouped by their second value into lists of their fourth. The row
            // whose third value is 6 is left out.
            assertEquals("{1=[7, 8], 2=[9]}", AppResources.loadMultilinks(ctx, 21).toString());
            assertTrue(app.hasAsset("project_v2.sqlite"));
            assertFalse(app.hasAsset("nothing.sqlite"));
        } finally {
            api.stop();
        }
    }

    @Test
    public void firstUseCopiesTheEmptyProjectDbAndClearInstanceRebuilds() {
        AppResources first = app();
        String path = DatabaseFiles.getProjectDbPath(ctx);
        // The row is written straight to the file after the instance was built.
        sql(path, "INSERT INTO res_string VALUES (22,5,1,'Keynote')");
        assertSame(first, app());
        // The cached instance still returns "" for the new row, while the static queryString reads
        // the file and sees it.
        assertEquals("", app().getString(22, 5, 1));
        assertEquals("Keynote", AppResources.queryString(ctx, 22, 5, 1));
        assertNull(AppResources.queryString(ctx, 22, 6, 1));
        assertTrue(AppResources.loadMultilinks(ctx, 21).isEmpty());
        AppResources.clearInstance();
        assertNotSame(first, app());
        // Only after clearInstance does a rebuilt instance see the row.
        assertEquals("Keynote", app().getString(22, 5, 1));
        sql(path, "DROP TABLE res_multilink");
        // With the table gone, loadMultilinks returns null rather than an empty map.
        assertNull(AppResources.loadMultilinks(ctx, 21));
    }

    @Test
    public void coloursAreReadFromHexDigitsOnAListedId() {
        // Id 3 has no hex value and id 12 is not one of the colour ids read, so both fall back to
        // 0xFF2D2D2D. Eight digits keep their alpha, six digits get full alpha, and the cases
        // "#00FF00" and "0000FFx" still give a colour.
        project("INSERT INTO res_string VALUES (3,1,2,'8000FF00'),(3,1,3,'green!'),(3,1,12,'0000FF'),(3,1,5,'#00FF00'),(3,1,6,'0000FFx')");
        assertEquals(0x8000FF00, app().getThemeColor(2));
        assertEquals(0xFF00FF00, app().getThemeColor(5));
        assertEquals(0xFF0000FF, app().getThemeColor(6));
        assertEquals(0xFF2D2D2D, app().getThemeColor(3));
        assertEquals(0xFF2D2D2D, app().getThemeColor(12));
        // An uncached id returns the default that was passed in.
        assertEquals(5, app().getCachedColor(4, 5));
    }

    @Test
    public void redirectsSkipMalformedLines() {
        // Lines may end in CRLF or LF. A line with a non-number or with five fields is skipped,
        // and getRedirect then returns the requested pair itself.
        project("INSERT INTO res_string VALUES (1,1,11,'4,12,5,30' || char(13,10) || '4,13,x,1' || char(10) || '4,14,5,30,1')");
        assertArrayEquals(new Integer[] {5, 30}, app().getRedirect(4, 12));
        assertArrayEquals(new Integer[] {4, 13}, app().getRedirect(4, 13));
        assertArrayEquals(new Integer[] {4, 14}, app().getRedirect(4, 14));
    }

    @Test
    public void flagsNeedExactlyOneAndNumbersParse() {
        project("INSERT INTO res_string VALUES (1,1,15,'1'),(2,1,3,'true'),(2,1,4,'1'),(22,5,107,'1'),(22,5,2,'seven')");
        assertEquals(0.41666666f, app().getAspectRatio(), 0f);
        // Only the exact value '1' sets a flag; 'true' does not, and a missing row reads as false.
        assertFalse(app().isSecondaryFlagSet(3));
        assertTrue(app().isSecondaryFlagSet(4));
        assertFalse(app().isSecondaryFlagSet(5));
        assertTrue(DateFilter.areCommentsEnabled(ctx, new DateFilter(5, 22)));
        // A value that does not parse as a number reads as 0.
        assertEquals(0, app().getInt(22, 5, 2));
        assertNull(app().getImageUrl(22, 5, 1));
    }

    @Test
    public void regularProfileUsesTheDefaultApiAndRewritesTheRetiredOne() {
        String api = "https://api.eventhaus.example";
        assertEquals(api + "/projects/" + PID, app().getApiUrl());
        // No endpoint is stored until a profile apiUrl exists.
        assertNull(app().apiEndpoint);
        profile("apiUrl", "https://tc.platform.example");
        AppResources.clearInstance();
        AppResources app = app();
        // The retired apiUrl is replaced by the default one, both in the instance and in the saved
        // preference.
        assertEquals(api, app.apiEndpoint);
        assertEquals(api, ctx.getSharedPreferences("profile_" + PID, Context.MODE_PRIVATE).getString("apiUrl", null));
        assertEquals(api + "/profiles/" + PID, app.getProfileUrl(false));
        assertEquals(api + "/profiles/default", app.getProfileUrl(true));
        assertFalse(app.hasCustomApi());
        assertEquals("{}", app.getProfileJson());
        assertEquals("", app.getValue("venue"));
        assertEquals("Hall A", app.getValueOrDefault("venue", "Hall A"));
        // With no profile value, getSetting returns its own key argument.
        assertEquals("floor.pdf", AppResources.getSetting(ctx, "floor.pdf"));
    }

    @Test
    public void unreachableCustomProfileLeavesNoJsonAndBadLinksStopParsing() throws Exception {
        ApiStandIn api = ApiStandIn.start(new JSONObject("{profiles:{}}"));
        try {
            profile("customApiUrl", api.getUrl() + "/profiles/gone");
            assertTrue(app().usesCustomApi);
            assertEquals("{}", app().getProfileJson());
            assertTrue(app().getProfileModuleLinks().isEmpty());
        } finally {
            api.stop();
        }
        AppResources.clearInstance();
        app().setProfileJson(new JSONObject("{venue:3,profileModuleLinks:[{moduleId:1,templateId:22},"
                + "{moduleId:'x',templateId:22},{moduleId:3,templateId:22}]}"));
        // Parsing stops at the link whose moduleId is not a number, so module 3 after it is lost.
        // The numeric venue is read back as the string "3".
        assertEquals(Collections.singleton(1), app().getLinkedModuleIds(22));
        assertEquals("3", AppResources.getSetting(ctx, "venue"));
    }
}
