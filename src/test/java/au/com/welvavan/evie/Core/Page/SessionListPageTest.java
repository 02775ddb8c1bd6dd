package au.com.welvavan.evie.Core.Page;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import au.com.welvavan.evie.AppHost;
import au.com.welvavan.evie.MainActivity;
import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.stubs.ApiStandIn;
import ie.eventhaus.isl.isl.R;

/** The session list, from the example's home page with the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionListPageTest {

    private ApiStandIn api;
    private MainActivity activity;

    @After
    public void stop() {
        api.stop();
    }

    /** sessions: "parentModuleId,sessionId,status;..."; "-": none for the profile. */
    private void open(String sessions, Executor executor) throws Exception {
        JSONArray list = new JSONArray();
        for (String s : sessions.split(";")) {
            String[] v = s.split(",");
            // Only entries with exactly three fields become JSON objects, so "" and "-" both give
            // an empty array.
            if (v.length == 3) list.put(new JSONObject("{parentModuleId:" + v[0] + ",sessionId:" + v[1] + ",status:" + v[2] + "}"));
        }
        if (api != null) api.stop();
        // With "-" the array is stored under key p2 instead of the key the other cases use; the
        // test expects that case to end in "Load failed".
        api = ApiStandIn.start(new JSONObject().put("sessions", new JSONObject().put(sessions.equals("-") ? "p2" : "", list)));
        AppHost.loadProject(AppHost.EXAMPLE, api.getUrl());
        activity = AppHost.start();
        // The executor is swapped after the activity starts but before the tap, so the request the
        // tap starts uses it.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        AppHost.tap(activity, "My sessions");
    }

    private Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.page_container);
    }

    private String screen() {
        return String.join("|", AppHost.texts(page().getView()));
    }

    @Test
    public void listsSessionsInGroupsInOrder() throws Exception {
        List<Runnable> requests = new ArrayList<>();
        open("8,1,2;6,1,2;8,1,1;6,1,3;5,1,0;8,1,4;5,1,5", requests::add);
        assertEquals("Loading...", screen());
        // Running the held requests and then idling lets the results reach the page.
        requests.forEach(Runnable::run);
        AppHost.idle();
        // The sessions are grouped by status, one header per group, in the order Published (2),
        // Confirmed (1), Denied (3), Submitted (0), Completed (4). The two status 2 entries share
        // one header, and the entry with status 5 is not shown at all.
        assertEquals("Published|Panel|Day 1\n2:00pm - 3:00pm|Wrap-up|Day 2\n9:30am|Confirmed|Wrap-up|Day 2\n9:30am"
                + "|Denied|Panel|Day 1\n2:00pm - 3:00pm|Submitted|Opening keynote|Welcome\n9:00am - 10:00am|Completed|Wrap-up|Day 2\n9:30am", screen());

        Fragment list = page(); // submitted: a tap does nothing
        AppHost.tap(activity, "Opening keynote");
        assertSame(list, page());
    }

    @Test
    public void failedOrEmptyReplyShowsItsMessage() throws Exception {
        open("-", Runnable::run);
        assertEquals("Load failed", screen());
        open("", Runnable::run);
        assertEquals("No sessions", screen());
        api.stop();
        AppHost.back(activity);
        AppHost.tap(activity, "My sessions");
        assertEquals("Load failed", screen());
    }

    @Test
    public void tapOpensSessionModuleOrDocument() throws Exception {
        // Panel (status 2) and Wrap-up (status 1) open module pages whose module id is the session
        // id. Opening keynote (status 3) opens a document page.
        open("6,9,2;8,14,1;5,12,3", Runnable::run);
        AppHost.tap(activity, "Panel");
        assertEquals("550/9", module());
        AppHost.back(activity);
        AppHost.tap(activity, "Wrap-up");
        assertEquals("550/14", module());
        AppHost.back(activity);
        AppHost.tap(activity, "Opening keynote");
        assertEquals("Document", AppHost.texts(page().getView()).get(0));
        // The web view loads the session's document from the API URL with the request's query
        // string appended.
        assertTrue(shadowOf(AppHost.findView(page().getView(), WebView.class)).getLastLoadedUrl()
                .startsWith(api.getUrl() + "/sessions/12/document?projectId="));
    }

    private String module() {
        BasePage page = (BasePage) page();
        return page.getTemplateId() + "/" + page.getModuleId();
    }
}
