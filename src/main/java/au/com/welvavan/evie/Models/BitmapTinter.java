/*
 * Decodes the resource, draws it onto a new ARGB_8888 bitmap of the same size through a SRC_IN
 * colour filter, and frees the decoded source.
 */
package au.com.welvavan.evie.Models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Recolours bitmap drawables.
 */
public class BitmapTinter {

    /**
     * The drawable (a PNG) with every opaque pixel in the colour, keeping its alpha.
     */
    public static Bitmap tint(Context context, int drawableRes, int color) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN takes each pixel's alpha from the source, so half-transparent edges get the
        // colour at half strength.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        // Once recycled, the source can no longer be used.
        source.recycle();
        return result;
    }
}
