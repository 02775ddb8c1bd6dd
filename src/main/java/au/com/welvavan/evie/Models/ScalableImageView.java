/*
 * With a positive aspectRatio the view takes the width its parent offers and sets its height from
 * it. Otherwise it measures as a plain ImageView.
 */
package au.com.welvavan.evie.Models;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView as wide as it is allowed, whose height is its width times aspectRatio (when above 0).
 */
public class ScalableImageView extends ImageView {

    /**
     * Height divided by width: 0.5 on a 400 px width gives 200 px.
     */
    public float aspectRatio;

    public ScalableImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored, and the cast drops any fraction.
        setMeasuredDimension(width, (int) (width * aspectRatio));
    }
}
