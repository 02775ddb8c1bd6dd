/*
 * Polls the interactive-session endpoint for one InteractiveSessionCard. Each run queues the next
 * run on the card's handler, then sends the default request JSON, with sessionId 1, through a
 * SyncResponseCallback that writes the reply into the card.
 */
package au.com.welvavan.evie.Views.StandaloneInteractiveSession;

import android.annotation.SuppressLint;

import au.com.welvavan.evie.Models.ApiConfig;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.DebugLog;

import org.json.JSONObject;

class CardSyncRunner implements Runnable {

    final InteractiveSessionCard card;

    CardSyncRunner(InteractiveSessionCard card) {
        this.card = card;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void run() {
        DebugLog.log("Running Sync");

        // Queued first, so a failed request still leaves the next poll scheduled.
        card.handler.postDelayed(card.syncRunnable, card.pollIntervalMs);

        try {
            JSONObject requestJson = AppResources.buildDefaultRequestJson(card.getContext());
            requestJson.put("sessionId", 1);
            new SyncResponseCallback(this, ApiConfig.getInteractiveSessionUrl()).execute(requestJson);
        } catch (Exception e) {
            DebugLog.logError(e.getMessage());
        }

    }

}
