/*
 * Draws a list marker in the left padding of a TextView. When listText holds text, that text is
 * drawn centred at textX; otherwise a filled circle is drawn there. initPaint builds one bold,
 * anti-aliased, centre-aligned paint in the theme colour for both cases, onSizeChanged fixes
 * textX, and setTextSize keeps the paint's size matching the view's text.
 */
package au.com.welvavan.evie.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.AppUtils;

public class BulletTextView extends TextView {

    /**
     * Used for both the label and the bullet. Its colour and text size are set in initPaint, and
     * setTextSize keeps the size in step afterwards.
     */
    Paint paint;
    float radius;
    String listText;
    float textX;
    /**
     * Vertical centre of the bullet, 11 dp from the top of the view whatever the text size.
     */
    float circleY;

    public BulletTextView(Context context) {
        super(context);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(this.getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        Typeface bold = Typeface.create("", Typeface.BOLD);
        paint.setTypeface(bold);
        AppResources res = AppResources.getInstance(context);
        int themeColor = res.getThemeColor(11);
        paint.setColor(themeColor);
        radius = AppUtils.dpToPx(3, context);
        circleY = AppUtils.dpToPx(11, context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null and an empty listText both fall back to the bullet.
        if (listText != null && listText.length() > 0) {
            // Puts the label's baseline just under one line height; for example, a 50 px line
            // height gives y = 48.
            float y = this.getLineHeight() * 0.96f;
            canvas.drawText(listText, textX, y, paint);
        } else {
            canvas.drawCircle(textX, circleY, radius, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halving of the space left of the text, centred there because the paint aligns to
        // the centre. For example, paddingLeft 41 gives x = 20.
        textX = getPaddingLeft() / 2;
    }

    public void setListText(String listText) {
        this.listText = listText;
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        paint.setTextSize(this.getTextSize());
    }
}
