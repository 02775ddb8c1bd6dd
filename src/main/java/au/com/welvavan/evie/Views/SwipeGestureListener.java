/*
 * Turns flings into four-way swipe calls on the owner's swipeTarget, choosing the axis along which
 * the finger travelled further.
 */
package au.com.welvavan.evie.Views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SwipeHandler owner;

    SwipeGestureListener(SwipeHandler handler)
    {
        owner = handler;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown claims the gesture, so the detector goes on to report the
        // fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        try {
            float diffY = event2.getY() - event1.getY();
            float diffX = event2.getX() - event1.getX();
            // if the swipe is mostly horizontal
            if (Math.abs(diffX) > Math.abs(diffY)) {
                // Needs at least 100 px/s and 100 px of travel; for example, diffX of -150 at 300
                // px/s is a left swipe.
                if (Math.abs(velocityX) >= 100.0f && Math.abs(diffX) >= 100.0f) {
                    if (diffX > 0) {
                        owner.swipeTarget.onSwipeRight();
                    } else {
                        owner.swipeTarget.onSwipeLeft();
                    }
                }
            } else {
                // Here the vertical distance must exceed 100 strictly, whereas the horizontal
                // check accepts exactly 100.
                if (Math.abs(velocityY) >= 100.0f && Math.abs(diffY) > 100.0f) {
                    if (diffY > 0) {
                        owner.swipeTarget.onSwipeDown();
                    } else {
                        owner.swipeTarget.onSwipeUp();
                    }
                }
            }
        } catch (Exception ex) {}
        // Returns true even when no swipe was triggered or an exception was swallowed.
        return true;
    }
}
