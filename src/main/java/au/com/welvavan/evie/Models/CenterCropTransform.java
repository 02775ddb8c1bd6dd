/*
 * A Picasso transformation that scales a downloaded bitmap to fill the target ImageView's current
 * size and crops the overflow evenly from both sides. The view's width and height are read each
 * time a transform runs, so the view should already be laid out with a non-zero size.
 */
package au.com.welvavan.evie.Models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

public class CenterCropTransform implements com.squareup.picasso.Transformation {

    private ImageView imageView;

    public CenterCropTransform(ImageView view) {
        imageView = view;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int targetWidth = imageView.getWidth();
        int targetHeight = imageView.getHeight();

        // Scales until both sides cover the target and crops the rest around the centre. A 400x200
        // source into 100x100 scales by 0.5 to 200x100, then drops 50 px on each side.
        float scale = Math.max((float)targetWidth/source.getWidth(), (float)targetHeight/source.getHeight());
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, (int)(source.getWidth() * scale), (int)(source.getHeight() * scale), true);

        Bitmap croppedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(croppedBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // The source rectangle insets the scaled bitmap by half the excess on each axis.
        // Continuing the example, the scaled 200x100 bitmap gives the rectangle 50,0 to 150,100,
        // which is drawn over the whole target.
        canvas.drawBitmap(scaledBitmap,
                new Rect((int)((scaledBitmap.getWidth() - targetWidth)/2f), (int)((scaledBitmap.getHeight() - targetHeight)/2f), scaledBitmap.getWidth() - (int)((scaledBitmap.getWidth() - targetWidth)/2f), scaledBitmap.getHeight() - (int)((scaledBitmap.getHeight() - targetHeight)/2f)),
                new RectF(0, 0, targetWidth, targetHeight),paint);
        // Both inputs are recycled once drawn, as Picasso expects when a transformation returns a
        // different bitmap.
        source.recycle();
        scaledBitmap.recycle();

        return croppedBitmap;
    }

    @Override
    public String key() {
        return getClass().getName() + imageView.getWidth() + "x" + imageView.getHeight();
    }

}
