/*
 * Supplies default activity hooks. The lifecycle, result and location callbacks do nothing and no
 * login is required, so an overriding class only implements the hooks it needs. showLoginRequired
 * is the one method with behaviour: it toasts a message and then leaves the screen.
 */
package au.com.welvavan.evie.Models;

import android.app.Activity;
import android.widget.Toast;

public class BaseActivityHelper {

    public void onAttach(Activity activity) {
    }

    public boolean isLoginRequired() {
        return false;
    }

    public static boolean isDemoMode() {
        return false;
    }

    /**
     * Shows the demo message while demo mode is on and the login message otherwise, then calls
     * onBackPressed so the user is taken off the screen that needed the login.
     */
    public void showLoginRequired(Activity activity) {
        if (isDemoMode()) {
            Toast.makeText(activity, AppResources.getInstance(activity).getMessage(DebugLog.DEMO_MESSAGE), Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(activity, AppResources.getInstance(activity).getMessage(DebugLog.LOGIN_MESSAGE), Toast.LENGTH_LONG).show();
        }
        activity.onBackPressed();
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onResult(String resultId, String json) {

    }

    public void onLocation(double longitude, double latitude) {

    }

    public void onLocationUpdate(double longitude, double latitude, boolean accurate) {

    }

    public void onLocationUpdateFull(double latitude, double longitude, boolean accurate, boolean valid) {

    }

}
