package au.com.welvavan.evie.Core.Page;

import android.preference.PreferenceManager;
import android.view.View;

import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.AppUtils;

/**
 * The debug button of the debug info: switches the app's debug mode on or off.
 */
class DebugInfoClickListener implements View.OnClickListener {

    final AboutPage page;

    DebugInfoClickListener(AboutPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.getDefaultSharedPreferences(page.getContext()).edit()
                .putBoolean("KEY_DEBUG_MODE", !AppUtils.isDebugMode(page.getContext())).commit();
        AppResources.refreshDebugFlag(page.getContext());
    }
}
