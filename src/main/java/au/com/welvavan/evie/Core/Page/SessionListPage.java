/*
 * Shows the user's sessions grouped by status. populateLayout shows a loading message and starts a
 * SessionListLoader, whose reply reaches populateSessions. populateSessions hides the loading
 * state, checks the reply, buckets each session by status and builds one section with a heading
 * for each non-empty group. A tap reaches onClick with the SessionItem held as the row's tag.
 * Statuses 1 and 2 open module 550, status 3 opens a session document, and any other status does
 * nothing.
 */
package au.com.welvavan.evie.Core.Page;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import au.com.welvavan.evie.Core.ButtonListBuilder;
import au.com.welvavan.evie.Core.base.BaseContentFragment;
import au.com.welvavan.evie.Models.ApiConfig;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.LinkOpener;
import au.com.welvavan.evie.Models.ModuleComparator;
import au.com.welvavan.evie.Models.TextFormatter;
import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleLookup;
import ie.eventhaus.isl.isl.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionListPage extends BaseContentFragment implements View.OnClickListener {

    // ----------------------------------------------------------------------------------------
    // Private helpers
    // ----------------------------------------------------------------------------------------

    @SuppressLint("SimpleDateFormat")
    void populateSessions(JSONObject responseJson) {

        // Loading is hidden before any branch, so the empty message and the list both appear
        // without it.
        hideLoading();

        ArrayList<SessionItem> publishedSessions = new ArrayList<>();
        ArrayList<SessionItem> confirmedSessions = new ArrayList<>();
        ArrayList<SessionItem> submittedSessions = new ArrayList<>();
        ArrayList<SessionItem> deniedSessions = new ArrayList<>();
        ArrayList<SessionItem> completedSessions = new ArrayList<>();

        try {
            // A null reply, one without a response field, or a response code other than 200 shows
            // the load-failed message. A non-integer response throws and reaches the catch, which
            // shows the same message.
            if (responseJson == null || !responseJson.has("response") || responseJson.getInt("response") != 200) {
                showEmptyMessage(null, AppResources.getInstance(getContext()).getMessage(DebugLog.LOAD_FAILED), R.drawable.no_data);
                return;
            }

            JSONArray sessions = responseJson.getJSONArray("sessions");
            // An empty array shows the no-sessions message rather than an empty list.
            if (sessions == null || sessions.length() == 0) {
                showEmptyMessage(null, AppResources.getInstance(getContext()).getMessage(DebugLog.NO_SESSIONS), R.drawable.no_data);
                return;
            }

            for (int i = 0; i < sessions.length(); i++) {
                JSONObject sessionJson = sessions.getJSONObject(i);

                SessionItem session = new SessionItem(this);

                session.parentModuleId = sessionJson.getInt("parentModuleId");
                session.sessionId = sessionJson.getInt("sessionId");
                session.status = sessionJson.getInt("status");

                // Statuses outside 0 to 4 match no case and are never shown. For example, statuses
                // [0, 2, 2, 5] give one submitted session, two published sessions, and nothing for
                // 5.
                switch (session.status) {
                    case 0:
                        submittedSessions.add(session);
                        break;
                    case 1:
                        confirmedSessions.add(session);
                        break;
                    case 2:
                        publishedSessions.add(session);
                        break;
                    case 3:
                        deniedSessions.add(session);
                        break;
                    case 4:
                        completedSessions.add(session);
                        break;
                }
            }
        }
        catch (JSONException e) {
            // A reply without the sessions array or with an incomplete entry shows the load-failed
            // message too.
            showEmptyMessage(null, AppResources.getInstance(getContext()).getMessage(DebugLog.LOAD_FAILED), R.drawable.no_data);
            return;
        }

        AppResources res = AppResources.getInstance(getActivity());

        // All groups share one section. Display order is set by the call order below, which is
        // status 2, 1, 3, 0, then 4, not by status number.
        ButtonListBuilder contentBuilder = new ButtonListBuilder(getActivity(), this.contentLayout);
        contentBuilder.startSection();

        LayoutInflater inflater = getActivity().getLayoutInflater();

        addSessionGroup(publishedSessions, contentBuilder, inflater, res.getMessage(105));
        addSessionGroup(confirmedSessions, contentBuilder, inflater, res.getMessage(104));
        addSessionGroup(deniedSessions, contentBuilder, inflater, res.getMessage(106));
        addSessionGroup(submittedSessions, contentBuilder, inflater, res.getMessage(103));
        addSessionGroup(completedSessions, contentBuilder, inflater, res.getMessage(107));

        contentBuilder.endSection();

        // Clearing the flag stops later loads from replaying the row animation.
        if (animateOnLoad) {
            this.contentLayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.table_layout));
            animateOnLoad = false;
        }
    }

    /**
     * An empty group adds nothing, not even its heading. Otherwise the list is sorted in place
     * with ModuleComparator, and one button is added per session. Each subtitle is the parent
     * event's string 1, then the session's time range on a second line. When no parent is found,
     * the subtitle stays empty.
     */
    private void addSessionGroup(ArrayList<SessionItem> sessions, ButtonListBuilder contentBuilder, LayoutInflater inflater, String groupTitle) {

        AppResources res = AppResources.getInstance(getActivity());

        if (sessions.size() > 0) {

            Collections.sort(sessions, new ModuleComparator(getActivity()));

            contentBuilder.addHeading(groupTitle, true, true);

            for (SessionItem session : sessions) {

                String description = "";

                DateFilter eventInfo = ModuleLookup.findParent(getActivity(),
                        session.getTemplateId(),
                        session.getModuleId());

                if (eventInfo != null) {

                    description = res.getString(eventInfo.getTemplateId(), eventInfo.getModuleId(), 1) + "\n";

                    description = description + TextFormatter.formatTimeRange(
                            session.getTemplateId(),
                            session.getModuleId(),
                            res);
                }

                // The session is handed to addButton with this listener, and onClick expects the
                // clicked view's tag to be that SessionItem. A null element means no row was
                // added, so the icon step is skipped.
                View element = contentBuilder.addButton(inflater, res.getModuleString(session, 1), description, this, session);
                if (element == null) continue;

                ImageView icon = (ImageView)element.findViewById(R.id.list_image);
                icon.setImageResource(R.drawable.blank_schedule);

            }
        }
    }

    // ------------------------------------------------------------------------------
    // Overrides
    // ------------------------------------------------------------------------------

    @Override
    public void populateLayout(RelativeLayout layout) {

        super.populateLayout(layout);

        // Loading stays visible until the loader's reply reaches populateSessions.
        String loadingMsg = AppResources.getInstance(getActivity()).getMessage(8);
        showLoading(loadingMsg);

        (new SessionListLoader(this, ApiConfig.getSessionsUrl()))
            .execute(AppResources.buildDefaultRequestJson(getActivity()));
    }

    @Override
    public void onClick(View v) {

        // Any exception, including a tag that is not a SessionItem, is caught and ignored, so the
        // tap does nothing.
        try {
            SessionItem item = (SessionItem)v.getTag();
            if (item.status == 2 || item.status == 1) {
                openModule(550, item.sessionId, null);
            }
            else if (item.status == 3) {

                // Locale.ENGLISH keeps the session id in ASCII digits on any device locale. The
                // format string must take an integer and then a string, in that order.
                String fullUrl = String.format(
                        Locale.ENGLISH,
                        ApiConfig.getSessionDocumentUrlFormat(),
                        item.sessionId,
                        AppResources.getQueryString(getActivity()));

                String msg = AppResources.getInstance(getContext()).getMessage(DebugLog.SESSION_DOCUMENT);
                LinkOpener.openDocument(getMainActivity(), msg, fullUrl, depth);
            }
        }
        catch (Exception e) { }
    }
}
