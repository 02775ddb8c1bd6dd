package au.com.welvavan.evie.Models;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Section blocks of a page list.
 */
public class SectionLayouts {

    /**
     * A white vertical block with a margin, added to the container.
     */
    public static LinearLayout create(Context context, ViewGroup container) {
        LinearLayout section = new LinearLayout(context);
        section.setOrientation(LinearLayout.VERTICAL);
        section.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = AppUtils.dpToPx(6, context);
        params.setMargins(margin, margin, margin, 0);
        container.addView(section, params);
        return section;
    }

    /**
     * Like create, with the padding (left, top, right, bottom) inside the block.
     */
    public static LinearLayout createPadded(Context context, ViewGroup container, int[] padding) {
        LinearLayout section = create(context, container);
        section.setPadding(padding[0], padding[1], padding[2], padding[3]);
        return section;
    }
}
