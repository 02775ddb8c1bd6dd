package au.com.welvavan.evie.Models;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The device's push registration: the id the push service gave it, kept in the default
 * preferences under KEY_PUSH_ID ("" before registration).
 */
public class PushRegistration {

    private final String pushId;

    public PushRegistration(Context context) {
        pushId = PreferenceManager.getDefaultSharedPreferences(context).getString("KEY_PUSH_ID", "");
    }

    public String getPushId() {
        return pushId;
    }
}
