package au.com.welvavan.evie;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import au.com.welvavan.evie.Core.Navigator;
import au.com.welvavan.evie.Core.Page.FeedbackGate;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.DatabaseFiles;
import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.LinkOpener;
import au.com.welvavan.evie.Models.NavigationCallbacks;
import au.com.welvavan.evie.Models.ProfileStore;
import au.com.welvavan.evie.Views.LanguageDialog;
import au.com.welvavan.evie.navigation.PageDefinition;
import ie.eventhaus.isl.isl.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's start and the host of its pages: a title bar with a progress indicator above the
 * page container. The back stack holds one entry per page level below the home page.
 */
public class MainActivity extends FragmentActivity implements NavigationCallbacks {

    private TextView titleView;
    private View progressView;
    private boolean resumed;

    /**
     * Readies the user database (migrating the version 2 one), the project database and
     * resources, and the profile's sync database, then opens the home page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        titleView = (TextView) findViewById(R.id.page_title);
        progressView = findViewById(R.id.page_progress);

        DatabaseFiles.ensureUserDb(this, DatabaseFiles.getUserDbPathForVersion(this, 2), DatabaseFiles.getUserDbPath(this));
        AppResources res = AppResources.getInstance(this);
        DatabaseFiles.ensureProfileSyncDb(this, res.projectId, ProfileStore.getProfileId(this, res.projectId));
        FeedbackGate.load(this);

        findViewById(R.id.title_bar).setBackgroundColor(res.getThemeColor(8));
        titleView.setTextColor(res.getThemeColor(9));

        if (savedInstanceState == null) openHomePage(res);
        chooseLanguage(res);
    }

    /**
     * String 1/1/20 names the home page as "templateId,moduleId".
     */
    public void openHomePage(AppResources res) {
        String[] home = res.getString(1, 1, 20).split(",");
        try {
            Navigator.navigate(this, this, Integer.parseInt(home[0].trim()), Integer.parseInt(home[1].trim()), null, 0, 0);
        } catch (Exception ex) {
            DebugLog.error("No home page: " + ex.getMessage());
        }
    }

    /**
     * String 1/1/21 lists the project's languages as a JSON array of {"code","name"} (or
     * {"Code","Name"}). Until one is chosen, the language dialog opens at start; the chosen code
     * is kept in the default preferences under KEY_LANGUAGE.
     */
    private void chooseLanguage(AppResources res) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.contains("KEY_LANGUAGE")) return;
        try {
            JSONArray languages = new JSONArray(res.getString(1, 1, 21));
            if (languages.length() > 0) new LanguageDialog(this, languages, code -> prefs.edit().putString("KEY_LANGUAGE", code).apply()).show();
        } catch (JSONException ex) {
            // No languages listed.
        }
    }

    public void pushPage(PageDefinition definition, int depth, boolean addToBackStack) {
        Navigator.navigate(this, this, definition.templateId, definition.moduleId, null, depth, 0);
    }

    /** Shows a page that is no module's page at the given depth. */
    public void pushPage(Fragment page, int depth, boolean addToBackStack) {
        replaceFragment(page, depth - 1, addToBackStack);
    }

    /**
     * groupIndex is the level the new page is opened from: the pages below it are closed first.
     */
    @Override
    public void replaceFragment(Fragment fragment, int groupIndex, Boolean addToBackStack) {
        FragmentManager manager = getSupportFragmentManager();
        while (manager.getBackStackEntryCount() > Math.max(groupIndex, 0) && manager.popBackStackImmediate()) {
        }
        FragmentTransaction transaction = manager.beginTransaction().replace(R.id.page_container, fragment);
        if (addToBackStack) transaction.addToBackStack(null);
        transaction.commit();
    }

    /** Shows the fragment over the current page; back removes it. */
    @Override
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.page_container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void openUrl(String url, String options) {
        try {
            LinkOpener.openAttachment(this, url);
        } catch (ActivityNotFoundException ex) {
            DebugLog.error("No app for " + url);
        }
    }

    @Override
    public void openItem(int templateId, int moduleId, int itemId) {
        Navigator.navigate(this, this, templateId, moduleId, null, getSupportFragmentManager().getBackStackEntryCount() + 1, itemId);
    }

    @Override
    public Context getHostContext() {
        return this;
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    /** Builds the current page again. */
    @Override
    public void refresh() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.page_container);
        if (page != null) getSupportFragmentManager().beginTransaction().detach(page).attach(page).commit();
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** This host has no menu sections. */
    @Override
    public void setSectionEnabled(String item, boolean enabled) {
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public boolean isVisible() {
        return resumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }
}
