/*
 * A LinearLayoutManager for LanguageDialog's list that measures the RecyclerView from its content.
 * Auto-measure is turned off, so onMeasure takes every adapter row from the recycler, measures it
 * and adds the sizes along the orientation, taking the cross size from the first row. Each child
 * is stretched to MATCH_PARENT width, while its height comes from its own layout params. The list
 * therefore takes the size of its rows unless the parent's spec is EXACTLY.
 */
package au.com.welvavan.evie.Views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

class LanguageLayoutManager extends LinearLayoutManager {

    /**
     * A scratch array reused for every child: index 0 holds the width plus horizontal margins, and
     * index 1 the height plus vertical margins.
     */
    private int[] measuredSize = new int[2];

    final LanguageDialog owner;

    public LanguageLayoutManager(LanguageDialog dialog, Context context) {
        super(context);
        owner = dialog;
        // With auto-measure off, RecyclerView asks the layout manager's onMeasure for its size
        // instead of running its own measuring pass.
        setAutoMeasureEnabled(false);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {
        View view = null;
        try {
            // Any exception from the recycler leaves view null. That child is then not measured,
            // and measuredDimension keeps the previous child's values, which the loop adds again.
            view = recycler.getViewForPosition(position);
        }
        catch(Exception e) {}
        if(view != null) {

            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            // Width is always MATCH_PARENT whatever the row's own params say, while height follows
            // p.height.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), ViewGroup.LayoutParams.MATCH_PARENT);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);

            view.measure(childWidthSpec, childHeightSpec);

            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;

            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

            // Returns the measured view to the recycler so layout can reuse it rather than create
            // another.
            recycler.recycleView(view);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // The main size is the limit we have to measure our children within.
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // Every item is bound and measured on each pass, not only the visible ones, so the work
        // grows with the list length.
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i,
                    View.MeasureSpec.UNSPECIFIED), measuredSize);

            // For example, a vertical list of three rows, each 48 px tall and 300 px wide with no
            // margins, gives height 144 and width 300; the width comes from row 0 alone.
            if (getOrientation() == HORIZONTAL) {
                width = width + measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                height = height + measuredSize[1];
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }

        // Only EXACTLY replaces the computed size with the spec's size; the empty fall-through
        // cases keep the summed size for AT_MOST and UNSPECIFIED.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // With no items, both sizes stay 0 unless the mode is EXACTLY.
        setMeasuredDimension(width, height);

    }
}
