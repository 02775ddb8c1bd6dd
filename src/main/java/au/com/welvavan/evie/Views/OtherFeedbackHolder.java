/*
 * Holds the 'other' feedback row and mirrors whatever is typed into FeedbackView. The hint comes
 * from AppResources through the adapter, and each edit sends the full text to
 * feedbackView.setOtherText. FeedbackAdapter fills the field from feedbackView.otherText on bind,
 * which also fires afterTextChanged and writes the same string back.
 */
package au.com.welvavan.evie.Views;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import au.com.welvavan.evie.Models.DebugLog;

import ie.eventhaus.isl.isl.R;

public class OtherFeedbackHolder extends RecyclerView.ViewHolder implements TextWatcher {

    public TextView title;
    public EditText editText;

    final FeedbackAdapter adapter;

    public OtherFeedbackHolder(FeedbackAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        title = (TextView) itemView.findViewById(R.id.feedback_text);
        editText = (EditText) itemView.findViewById(R.id.feedback_edit_text);
        editText.setHint(adapter.settings.getMessage(DebugLog.otherHint));
        // Added once, in the constructor; the holder keeps its EditText across rebinds, so the
        // watcher is not added again.
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Sends the whole current text each time, not just the changed part.
        adapter.feedbackView.setOtherText(editable.toString());
    }
}
