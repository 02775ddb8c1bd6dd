package au.com.welvavan.evie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.DatabaseFiles;
import au.com.welvavan.evie.Models.ProfileStore;

/**
 * Runs the app in Robolectric: the project database from SQL, the launcher activity, taps by
 * text and the texts on screen.
 */
public class AppHost {

    public static final String EXAMPLE = "src/test/resources/example/project.sql";

    /**
     * Writes the project database (the schema of src/main/sql/project_v2.sql, then the rows of
     * sqlFile) where the app copies it to, and points the app's API URL at apiUrl.
     */
    public static void loadProject(String sqlFile, String apiUrl) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        String path = DatabaseFiles.getProjectDbPath(context);
        new File(path).delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        for (String file : new String[] { "src/main/sql/project_v2.sql", sqlFile }) {
            for (String statement : read(file).replaceAll("(?m)^--.*$", "").split(";\\s*\\n")) {
                if (!statement.trim().isEmpty()) db.execSQL(statement);
            }
        }
        db.close();

        ProfileStore profile = new ProfileStore();
        profile.load(context, AppUtils.getProjectId(context));
        profile.apiUrl = apiUrl;
        profile.save(context);
        AppResources.clearInstance();
    }

    /**
     * Stand-in for the sign-in that the project doesn't hold: stores the signed-in profile id and
     * a custom profile's URL ("" for a regular profile) through ProfileStore, as a sign-in would.
     */
    public static void signIn(String profileId, String customApiUrl) {
        Context context = RuntimeEnvironment.getApplication();
        ProfileStore profile = new ProfileStore();
        profile.load(context, AppUtils.getProjectId(context));
        profile.profileId = profileId;
        profile.customApiUrl = customApiUrl;
        profile.save(context);
        AppResources.clearInstance();
    }

    /** Background tasks (AsyncTask) run at once, their results on the next idle. */
    public static MainActivity start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the view that shows the text (in the open dialog first), or its nearest clickable
     * parent, or the list row it is in, and runs what that posts.
     */
    public static void tap(Activity activity, String text) {
        View view = find(screen(activity), text);
        if (view == null) view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("Nothing on screen shows " + text);
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) view = (View) view.getParent();
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        idle();
    }

    /** The top window: the last dialog while it shows, else the activity. */
    public static View screen(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    public static void back(Activity activity) {
        activity.onBackPressed();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The first view of the given class under view, or null. */
    public static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String read(String file) throws IOException {
        return new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view.isShown() && view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
