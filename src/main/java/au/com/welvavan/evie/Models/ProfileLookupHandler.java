/*
 * Handles the JSON reply to the profile lookup that openLinkedIn sends, and opens the result. A
 * response of 200 opens the numeric profileId in the app when useLinkedIn is set, and otherwise
 * the returned url. A 201 always opens the url. Any other code, a missing key, a null reply or a
 * JSON error ends in the catch and shows the lookup-failed toast.
 */
package au.com.welvavan.evie.Models;

import android.content.Context;
import android.widget.Toast;

import au.com.welvavan.evie.Models.network.JsonRequestTask;

import org.json.JSONObject;

final class ProfileLookupHandler extends JsonRequestTask {

    final boolean useLinkedIn;
    final Context context;

    ProfileLookupHandler(String endpoint, boolean useLinkedIn, Context context) {
        super(endpoint);
        this.useLinkedIn = useLinkedIn;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject json){

        try {
            if(json != null && json.has("response")) {
                DebugLog.info("RESPONSE: " + json.toString());
                int response = json.getInt("response");
                if(response == 200) {
                    if(useLinkedIn) {
                        LinkOpener.openLinkedInProfile(context, useLinkedIn, json.getInt("profileId"));
                    } else {
                        LinkOpener.openFileUri(context, json.getString("url"));
                    }
                    return;
                } else if (response == 201) {
                    LinkOpener.openFileUri(context, json.getString("url"));
                    return;
                }
            }
            // Every reply that no branch above handled is routed to that same toast.
            throw new Exception();

        } catch (Exception e) {
            Toast.makeText(context, AppResources.getInstance(context).getMessage(DebugLog.LOOKUP_FAILED), Toast.LENGTH_SHORT).show();
        }

    }
}
