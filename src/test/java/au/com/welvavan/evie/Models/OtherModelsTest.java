/*
 * Checks ModuleComparator and TitleComparator ordering, and the sizing, recycling and cache key of
 * CenterCropTransform.
 */
package au.com.welvavan.evie.Models;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import au.com.welvavan.evie.Models.modules.DateFilter;

import java.util.*;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class OtherModelsTest extends DbTest {

    @Test
    @SuppressWarnings("unchecked")
    public void modulesSortByTheirDayThenNameThenCode() {
        // Day 1 sorts after day 2; session 6 reaches day 1 through track 3 (template 23).
        project("INSERT INTO res_module VALUES (1,21,1,0,0,0),(2,21,2,0,0,0),(3,23,1,21,1,0),"
                        + "(5,22,1,21,1,0),(6,22,1,23,3,0),(7,22,1,21,2,0),(8,22,1,21,1,0)",
                "INSERT INTO res_string VALUES (21,1,2,'2'),(21,2,2,'1'),(22,5,100,'Beta'),(22,6,100,'Alpha'),"
                        + "(22,6,101,'B2'),(22,7,100,'Zeta'),(22,8,100,'Alpha'),(22,8,101,'B1')");
        List<DateFilter> sessions = new ArrayList<>();
        for (int id = 5; id <= 8; id++) sessions.add(new DateFilter(id, 22));
        sessions.sort(new ModuleComparator(ctx));
        // Traced: 7 is on day 2, which sorts first. Of the day-1 sessions, 8 and 6 share the name
        // Alpha and split on code B1 before B2, and Beta comes last.
        assertEquals(Arrays.asList("22/7", "22/8", "22/6", "22/5"), ModuleStoreTest.ids(sessions));
        // Equal template and module ids compare as 0 even on different DateFilter objects.
        assertEquals(0, new ModuleComparator(ctx).compare(sessions.get(0), new DateFilter(7, 22)));

        TitleComparator titles = new TitleComparator();
        assertTrue(titles.compare(new ModuleGroup("2024-03-04"), new ModuleGroup("2024-03-05")) < 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void centerCropCoversTheViewAndKeysItsSize() {
        ImageView view = new ImageView(ctx);
        view.layout(0, 0, 100, 100);
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // A 400x200 image becomes exactly the 100x100 view size, and the transform recycles the
        // source bitmap.
        Bitmap result = new CenterCropTransform(view).transform(source);
        assertEquals(100, result.getWidth());
        assertEquals(100, result.getHeight());
        assertTrue(source.isRecycled());
        // Kept to show that the key changes once the view's size does.
        String key = new CenterCropTransform(view).key();

        view.layout(0, 0, 100, 50); // a tall image in a wide view
        source = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        result = new CenterCropTransform(view).transform(source);
        // Red at both ends of the middle row shows the tall image was scaled to cover the full
        // width, with no side bars.
        assertEquals(Color.RED, result.getPixel(0, 25));
        assertEquals(Color.RED, result.getPixel(99, 25));
        assertNotEquals(key, new CenterCropTransform(view).key());
    }
}
