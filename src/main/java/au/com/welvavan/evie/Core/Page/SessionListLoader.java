/*
 * Request task for the session list. The base JsonRequestTask is given baseUrl, and onResponse
 * passes the reply JSON to page.populateSessions, which checks it.
 */
package au.com.welvavan.evie.Core.Page;

import au.com.welvavan.evie.Models.network.JsonRequestTask;

import org.json.JSONObject;

class SessionListLoader extends JsonRequestTask {

    final SessionListPage page;

    SessionListLoader(SessionListPage page, String baseUrl)
    {
        super(baseUrl);

        this.page = page;
    }

    @Override
    public void onResponse(JSONObject responseJson) {
        page.populateSessions(responseJson);
    }
}
