/*
 * Builds the default request JSON, adds the session's template and module ids, and starts an
 * AttendedTask against the attendance URL.
 */
package au.com.welvavan.evie.Core.Page;

import android.view.View;

import org.json.JSONObject;

import au.com.welvavan.evie.Models.ApiConfig;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.DebugLog;

/**
 * Sends the session's attendance to the API; AttendedTask handles the reply.
 */
class AttendedListener implements View.OnClickListener {

	final SessionDetailView page;

	AttendedListener(SessionDetailView page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		try {
			JSONObject request = AppResources.buildDefaultRequestJson(page.getActivity());
			request.put("templateId", page.getTemplateId());
			request.put("moduleId", page.getModuleId());
			new AttendedTask(page, ApiConfig.getAttendedUrl()).execute(request);
		} catch (Exception ex) {
			// Any failure while building or starting the request is only logged. No result dialog
			// shows, and the action items keep their state.
			DebugLog.error("Attendance not sent: " + ex.getMessage());
		}
	}
}
