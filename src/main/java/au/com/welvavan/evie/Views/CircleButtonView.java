package au.com.welvavan.evie.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The icon of a generic button, drawn on a filled circle once a circle colour is set.
 */
public class CircleButtonView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColour;

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColour(int colour) {
        circleColour = colour;
        paint.setColor(colour);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleColour != 0) canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        super.onDraw(canvas);
    }
}
