/*
 * Shows a question's options in a RecyclerView inside a LinearLayout and holds the answer: ticks
 * by row position in selectedItems and the free text in otherText. The adapter and layout manager
 * are given this view, and the package-private toggleSelection and setOtherText change that state.
 */
package au.com.welvavan.evie.Views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.modules.DateFilter;

/**
 * The options of a feedback question as a list of rows to tick, with a trailing "other" text row
 * when allowOther is set.
 */
public class FeedbackView extends LinearLayout {

	final RecyclerView recyclerView;
	final FeedbackAdapter adapter;
	final boolean allowOther;
	final int themeColor;
	/** The ticked rows, by position. */
	public final SparseBooleanArray selectedItems = new SparseBooleanArray();
	public String otherText = "";

	public FeedbackView(Context context, ArrayList<DateFilter> options, boolean allowOther) {
		super(context);
		this.allowOther = allowOther;
		themeColor = AppResources.getInstance(context).getThemeColor(11);
		recyclerView = new RecyclerView(context);
		recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, context));
		adapter = new FeedbackAdapter(this, context, options);
		recyclerView.setAdapter(adapter);
		addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	void toggleSelection(int position) {
		// A position never ticked reads as false, so the first toggle ticks it; position 2 goes
		// false, true, false over two calls. Only that row is redrawn.
		selectedItems.put(position, !selectedItems.get(position, false));
		adapter.notifyItemChanged(position);
	}

	void setOtherText(String text) {
		otherText = text;
	}
}
