/*
 * Feeds LanguageDialog's list. Row 0 is a fixed English entry with code "EN", and each later row
 * shows the language object at the previous index of the JSON array. Whether a row is checked is
 * read from owner.selectedCode on every bind, so LanguageDialog only has to change that field and
 * refresh. Taps go back to the dialog through LanguageHolder.
 */
package au.com.welvavan.evie.Views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import ie.eventhaus.isl.isl.R;

import org.json.JSONArray;

class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private JSONArray languages;
    private Resources mResources;

    final LanguageDialog owner;

    public LanguageAdapter(LanguageDialog dialog, Context context, JSONArray languages) {
        owner = dialog;
        mResources = context.getResources();
        this.languages = languages;
    }

    @Override
    public int getItemCount() {
        // For example, a three-entry array gives four rows, and positions 1 to 3 map to array
        // indexes 0 to 2.
        return languages.length() + 1;  // +1 for the english option
    }

    @Override
    public int getItemViewType(int position) {
        // One row layout serves every position, English included.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // These defaults stay if the JSON lookup below throws, so a malformed entry shows "None".
        String languageName = "None";
        String languageCode = "None";

        LanguageHolder languageHolder = (LanguageHolder) holder;
        if (position == 0) {
            languageName = "English";
            languageCode = "EN";
        } else {
            try {
                // Entries may use capitalised or lower-case keys, and only the presence of "Code"
                // decides which pair is read. An entry with "Code" but no "Name" therefore lands
                // in the catch and keeps both defaults.
                if(languages.getJSONObject(position-1).has("Code")) {
                    languageName = languages.getJSONObject(position-1).getString("Name");
                    languageCode = languages.getJSONObject(position-1).getString("Code");
                } else {
                    languageName = languages.getJSONObject(position-1).getString("name");
                    languageCode = languages.getJSONObject(position-1).getString("code");
                }
            } catch (Exception e) {
            }
        }
        // A row is checked when its code equals selectedCode; for example, "EN" checks row 0.
        boolean checked = owner.selectedCode.equals(languageCode);
        languageHolder.checkBox.setChecked(checked);
        languageHolder.text.setText(languageName);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.feedback_recycler_view_layout, null);
            TextView text = (TextView)view.findViewById(R.id.feedback_recycler_text);
            CheckBox check = (CheckBox)view.findViewById(R.id.feedback_recycler_check);
            // The checkbox ignores taps, leaving row clicks in LanguageHolder as the only way to
            // change the choice.
            check.setClickable(false);
            text.setPadding(mResources.getDimensionPixelSize(R.dimen.feedback_spacing_small), mResources.getDimensionPixelSize(R.dimen.feedback_spacing_medium), mResources.getDimensionPixelSize(R.dimen.feedback_spacing_small), mResources.getDimensionPixelSize(R.dimen.feedback_spacing_medium));
            // The pixel dimension is divided by scaledDensity and set back as sp, so the text
            // renders at the dimension's pixel size.
            float textsize = mResources.getDimensionPixelSize(R.dimen.feedback_popup_text_size) / Resources.getSystem().getDisplayMetrics().scaledDensity;
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
            view.setClickable(true);
            view.setBackgroundResource(R.drawable.list_selector);

            return new LanguageHolder(this, view);
    }
}
