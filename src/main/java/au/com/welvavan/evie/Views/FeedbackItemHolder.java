/*
 * Holds the label and checkbox of one feedback row and turns a tap anywhere on the row into
 * feedbackView.toggleSelection for that row. The checkbox itself is made non-clickable by
 * FeedbackAdapter.
 */
package au.com.welvavan.evie.Views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import ie.eventhaus.isl.isl.R;

public class FeedbackItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView text;
    public CheckBox checkBox;

    final FeedbackAdapter adapter;

    public FeedbackItemHolder(FeedbackAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        text = (TextView)itemView.findViewById(R.id.feedback_recycler_text);
        checkBox = (CheckBox)itemView.findViewById(R.id.feedback_recycler_check);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Uses the holder's current adapter position rather than one saved at bind time.
        adapter.feedbackView.toggleSelection(getAdapterPosition());
    }
}
