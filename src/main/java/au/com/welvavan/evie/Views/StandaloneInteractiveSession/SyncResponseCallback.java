/*
 * Handles the reply to a CardSyncRunner request. On a status of 200 it copies the poll question
 * and the two permission flags into the runner's card, then applies the reported session status
 * and question id through updateState.
 */
package au.com.welvavan.evie.Views.StandaloneInteractiveSession;

import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.network.JsonRequestTask;

import org.json.JSONObject;

class SyncResponseCallback extends JsonRequestTask {
    final CardSyncRunner runner;

    SyncResponseCallback(CardSyncRunner runner, String url) {
        super(url);
        this.runner = runner;
    }

    @Override
    public void onResponse(JSONObject response) {
        // No reply, or any status other than 200, leaves the card as it is.
        if (response == null) {
            return;
        }

        try {

            int status = response.getInt("response");

            if (status == 200) {

                int sessionStatus = response.getInt("sessionStatus");
                if (!response.isNull("question")) { // Field may be missing or null when no poll is running
                    JSONObject questionJson = response.getJSONObject("question");
                    runner.card.pollQuestion = questionJson.getString("text");
                } else {
                    runner.card.pollQuestion = "";
                }
                // Written before updateState, which reads them. A missing field throws, is logged
                // and stops the update, possibly after pollQuestion has already been set.
                runner.card.allowAAQ = response.getBoolean("allowAAQ");
                runner.card.allowDiscussion = response.getBoolean("allowDiscussion");

                // Apply state
                runner.card.updateState(sessionStatus, response.getInt("currentQuestionId"));

            }

        } catch (Exception e) {
            DebugLog.logError(e.getMessage());
        }

    }

}
