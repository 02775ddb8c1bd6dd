package au.com.welvavan.evie.Models;

import android.graphics.Color;

/**
 * The colour of the interactive-session status indicator for each session state (the codes of
 * InteractiveSessionCard): grey while unknown.
 */
public enum SessionStatusColors {
    INSTANCE;

    public int colorFor(int state) {
        switch (state) {
            case 0: // opening soon
                return Color.parseColor("#F5A623");
            case 1: // accepting questions
                return Color.parseColor("#2EAD4B");
            case 2: // poll active
                return Color.parseColor("#0072BC");
            case 3: // poll closed
                return Color.parseColor("#7D55C7");
            case 4: // finished
                return Color.parseColor("#D0342C");
            default:
                return Color.parseColor("#919AA3");
        }
    }
}
