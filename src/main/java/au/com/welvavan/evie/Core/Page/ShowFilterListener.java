/*
 * Shows the filter menu: it sets the visible flag, makes the menu visible, slides it into place
 * over 300 ms, then notifies the page.
 */
package au.com.welvavan.evie.Core.Page;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

class ShowFilterListener implements View.OnClickListener {

    final FilterPage page;

    ShowFilterListener(FilterPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // show filter menu
        page.filterMenuVisible = true;
        page.filterMenu.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(false);
        // Y runs from 1 to 0 relative to the parent, so the menu starts a full parent height below
        // and slides up into place; X stays fixed.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f
        );
        translateAnimation.setDuration(300);
        set.addAnimation(translateAnimation);
        page.filterMenu.startAnimation(set);
        // Called as soon as the animation starts, not when it ends.
        page.onFilterMenuShown();
    }
}
