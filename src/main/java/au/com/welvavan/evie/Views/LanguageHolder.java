/*
 * Holds the label and checkbox of one language row and turns a tap on the row into
 * LanguageDialog.onLanguageSelected with the row's current adapter position, where position 0 is
 * English.
 */
package au.com.welvavan.evie.Views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import ie.eventhaus.isl.isl.R;

public class LanguageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView text;
    public CheckBox checkBox;

    final LanguageAdapter adapter;

    public LanguageHolder(LanguageAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        text = (TextView)itemView.findViewById(R.id.feedback_recycler_text);
        checkBox = (CheckBox)itemView.findViewById(R.id.feedback_recycler_check);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Reaches the dialog through the adapter's owner field.
        adapter.owner.onLanguageSelected(getAdapterPosition());
    }
}
