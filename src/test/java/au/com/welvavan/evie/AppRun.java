package au.com.welvavan.evie;

import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import au.com.welvavan.evie.stubs.ApiStandIn;

/**
 * README's start command: runs the app on the project SQL of -Drun.sql (default: the example),
 * with the API stand-in serving the JSON of -Drun.api, taps the texts of -Drun.taps
 * (comma-separated) in order, then prints the texts on screen and writes a PNG (-Drun.png).
 * -Drun.profileId (the signed-in profile) and -Drun.customProfile (the stand-in's custom profile
 * of that name) stand in for a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class AppRun {

    @Test
    public void run() throws Exception {
        String api = System.getProperty("run.api");
        ApiStandIn standIn = ApiStandIn.start(new JSONObject(api == null ? "{}" : AppHost.read(api)));
        try {
            AppHost.loadProject(System.getProperty("run.sql", AppHost.EXAMPLE), standIn.getUrl());
            String customProfile = System.getProperty("run.customProfile", "");
            AppHost.signIn(System.getProperty("run.profileId", ""), customProfile.isEmpty() ? "" : standIn.getUrl() + "/profiles/" + customProfile);
            Activity activity = AppHost.start();
            for (String text : System.getProperty("run.taps", "").split(",")) {
                if (!text.trim().isEmpty()) AppHost.tap(activity, text.trim());
            }
            // Four seconds pass before the screen is read, so that animations and timed work (the
            // About page's account reset takes three) end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

            View screen = AppHost.screen(activity);
            List<String> texts = AppHost.texts(screen);
            for (String text : texts) System.out.println(text);
            assertFalse(texts.isEmpty());

            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            screen.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
            Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
            // The first draw starts the list's layout animation; the second shows the settled page.
            screen.draw(new Canvas(bitmap));
            endAnimations(screen);
            screen.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("run.png", "target/screen.png"));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getAbsolutePath());
        } finally {
            standIn.stop();
        }
    }

    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }
}
