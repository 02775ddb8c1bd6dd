/*
 * Lists DateFilter choices as checkable rows for FeedbackView and adds one trailing free-text
 * 'other' row when feedbackView.allowOther is set. Row state is not kept here: checked flags come
 * from feedbackView.selectedItems and the typed text from feedbackView.otherText. The holders made
 * in onCreateViewHolder report taps and edits back to FeedbackView. Row labels and the other row's
 * title are looked up through AppResources.
 */
package au.com.welvavan.evie.Views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.modules.DateFilter;

import ie.eventhaus.isl.isl.R;

import java.util.ArrayList;

class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<DateFilter> items;
    private Resources mResources;
    /**
     * OtherFeedbackHolder also reads this, for its hint text.
     */
    AppResources settings;

    final FeedbackView feedbackView;

    public FeedbackAdapter(FeedbackView view, Context context, ArrayList<DateFilter> items) {
        feedbackView = view;
        mResources = context.getResources();
        this.items = items;
        settings = AppResources.getInstance(feedbackView.getContext());
    }

    /**
     * Clears the selected highlight only on rows that are currently laid out. Off-screen and
     * recycled views are left as they are. The RecyclerView's layout manager must be a
     * LinearLayoutManager for these casts to hold.
     */
    public void deselectVisibleItems() {
        int first = ((LinearLayoutManager) feedbackView.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager) feedbackView.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        for (int i = first; i <= last; i++) {
            View itemView = feedbackView.recyclerView.getLayoutManager().findViewByPosition(i);
            if(itemView != null) {
                itemView.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With allowOther the count is one more than the number of items; for example, 4 filters
        // give 5 rows, with the other row at position 4.
        int count = items.size();
        if(feedbackView.allowOther) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // positions past the list are the 'other' option
        if (position >= items.size()) {
            // This is reached only when allowOther added the extra row, because otherwise
            // positions stop at items.size() - 1.
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String filterText;
        if(getItemViewType(position) == 1) {
            // other option
            OtherFeedbackHolder otherFeedbackHolder = (OtherFeedbackHolder)holder;
            otherFeedbackHolder.editText.setText(feedbackView.otherText);
        } else {
            FeedbackItemHolder feedbackItemHolder = (FeedbackItemHolder)holder;
            DateFilter filter = items.get(position);
            filterText = settings.getString(filter.getTemplateId(), filter.getModuleId(), 1);
            feedbackItemHolder.text.setText(filterText);
            // A position missing from selectedItems counts as unchecked.
            feedbackItemHolder.checkBox.setChecked(feedbackView.selectedItems.get(position, false));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        if (viewType == 1) {
            // The view is inflated without a parent, so the XML root's layout params are dropped;
            // full-width, wrap-height params are set below instead.
            LayoutInflater inflater = LayoutInflater.from(feedbackView.getContext());
            View edit = inflater.inflate(R.layout.adapter_feedback_other, null);
            TextView title = (TextView) edit.findViewById(R.id.feedback_text);
            title.setText(settings.getMessage(DebugLog.otherLabel));

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            edit.setLayoutParams(params);
            EditText edittext = (EditText)edit.findViewById(R.id.feedback_edit_text);
            // Tints the edit field's background with the view's theme colour.
            edittext.getBackground().setColorFilter(feedbackView.themeColor, PorterDuff.Mode.SRC_IN);

            return new OtherFeedbackHolder(this, edit);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.feedback_recycler_view_layout, null);
            TextView text = (TextView)view.findViewById(R.id.feedback_recycler_text);
            CheckBox check = (CheckBox)view.findViewById(R.id.feedback_recycler_check);
            // The checkbox ignores taps, so a row click handled by FeedbackItemHolder is the only
            // way to toggle it.
            check.setClickable(false);
            text.setPadding(mResources.getDimensionPixelSize(R.dimen.feedback_spacing_small), mResources.getDimensionPixelSize(R.dimen.feedback_spacing_medium), mResources.getDimensionPixelSize(R.dimen.feedback_spacing_small), mResources.getDimensionPixelSize(R.dimen.feedback_spacing_medium));
            // Converts the pixel dimension back to sp so that setting it in sp yields the same
            // pixels; for example, 32 px at a scaledDensity of 2 becomes 16 sp, which renders as
            // 32 px again.
            float textsize = mResources.getDimensionPixelSize(R.dimen.feedback_popup_text_size) / Resources.getSystem().getDisplayMetrics().scaledDensity;
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
            view.setClickable(true);
            // list_selector gives the row its pressed and selected looks, and deselectVisibleItems
            // clears the selected one.
            view.setBackgroundResource(R.drawable.list_selector);

            return new FeedbackItemHolder(this, view);
        }
    }
}
