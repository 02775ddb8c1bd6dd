/*
 * Turns raw touch events on a view into swipe callbacks: onTouch hands each event to a
 * GestureDetector built around a SwipeGestureListener, which is given this handler and can reach
 * the target through the package-visible swipeTarget field.
 */
package au.com.welvavan.evie.Views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that tells its target of the swipes (flings) made on the view.
 */
public class SwipeHandler implements View.OnTouchListener {

    public interface SwipeTarget {
        void onSwipeRight();
        void onSwipeLeft();
        void onSwipeDown();
        void onSwipeUp();
    }

    final SwipeTarget swipeTarget;
    private final GestureDetector detector;

    public SwipeHandler(Context context, SwipeTarget target) {
        swipeTarget = target;
        detector = new GestureDetector(context, new SwipeGestureListener(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector's answer is returned as is, so the listener's handling of the gesture
        // decides whether the touch counts as consumed.
        return detector.onTouchEvent(event);
    }
}
