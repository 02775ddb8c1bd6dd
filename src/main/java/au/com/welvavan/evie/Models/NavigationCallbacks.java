/*
 * Contract a hosting screen provides to its fragments. It covers replacing or adding fragments,
 * opening links and items, going back and refreshing, and showing the title, progress and
 * messages. getHostContext gives fragments the host's Context.
 */
package au.com.welvavan.evie.Models;

import android.content.Context;
import android.support.v4.app.Fragment;

public interface NavigationCallbacks {

    void replaceFragment(Fragment fragment, int groupIndex, Boolean addToBackStack);
    void addFragment(Fragment fragment);
    void openUrl(String url, String options);
    void openItem(int templateId, int moduleId, int itemId);
    Context getHostContext();
    void goBack();
    void refresh();
    void setTitle(String title);
    void setSectionEnabled(String item, boolean enabled);
    void showProgress();
    void showMessage(String message, int duration);
    void hideProgress();
    boolean isVisible();

}
