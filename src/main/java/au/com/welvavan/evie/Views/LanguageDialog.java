/*
 * A titleless dialog that asks the user to pick a language from a JSON array plus a built-in
 * English option. Row taps reach onLanguageSelected, which stores the chosen code in selectedCode,
 * refreshes the adapter so the checkmarks follow, and brightens the CONTINUE button. CONTINUE
 * passes the code to the LanguageListener and dismisses the dialog. The dialog is not cancelable
 * and its cancel button is hidden, so a code must be chosen before CONTINUE closes it. On tablets,
 * show() narrows the window to a fraction of the screen width.
 */
package au.com.welvavan.evie.Views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import au.com.welvavan.evie.Models.AppResources;

import ie.eventhaus.isl.isl.R;

import org.json.JSONArray;
import org.json.JSONException;

public class LanguageDialog extends Dialog implements View.OnClickListener {

    private TextView headerText;
    private LanguageListener listener;
    private int themeColor;
    private Button doneButton;
    private LanguageAdapter adapter;
    private RecyclerView recycler;
    private JSONArray languages;
    /**
     * Empty until a row is chosen. It is package-visible so LanguageAdapter can compare each row's
     * code with it.
     */
    String selectedCode = "";

    public LanguageDialog(Context context, JSONArray languages, LanguageListener listener) {
        super(context);
        this.languages = languages;
        this.listener = listener;
    }

    /**
     * Until onCreate builds the adapter it is null; the NullPointerException is caught, so the
     * call does nothing.
     */
    private void refreshAdapter() {
        try {
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
        }
    }

   final void onLanguageSelected(int pos) {

       // Position 0 is the English row that LanguageAdapter adds ahead of the array.
       if(pos == 0) {
           selectedCode = "EN";
       } else {
           try {
               String code;
               // Uses the same key choice as LanguageAdapter, so the stored code matches the code
               // the row is checked against.
               if (languages.getJSONObject(pos - 1).has("Code")) {
                   code = languages.getJSONObject(pos - 1).getString("Code");
               } else {
                   code = languages.getJSONObject(pos - 1).getString("code");
               }
               // On a JSONException, selectedCode keeps its previous value.
               selectedCode = code;
           } catch (JSONException je) {
           }
       }

       refreshAdapter();
       updateDoneButton();
   }

    private void updateDoneButton() {
        if(TextUtils.isEmpty(selectedCode)) {
            // The button is only dimmed and stays clickable; onClick ignores it while nothing is
            // chosen.
            doneButton.setAlpha(0.3f);
        } else {
            doneButton.setAlpha(1.0f);
        }
    }

    private void setHeaderText() {
        headerText.setText("Select your language");
    }

    @Override
    public void onClick(View view) {
        if(!TextUtils.isEmpty(selectedCode)) {
            listener.onLanguageChosen(selectedCode);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.core_feedback_popup_dialog_material);

        themeColor = AppResources.getInstance(getContext()).getThemeColor(11);

        headerText = (TextView) findViewById(R.id.dialog_header);
        headerText.setTextColor(getContext().getResources().getColor(R.color.textPrimary));
        setHeaderText();

        recycler = (RecyclerView) findViewById(R.id.recycler_view);
        // LanguageLayoutManager sizes the list from its rows instead of using RecyclerView's
        // auto-measure.
        recycler.setLayoutManager(new LanguageLayoutManager(this, getContext()));
        adapter = new LanguageAdapter(this, getContext(), languages);
        recycler.setAdapter(adapter);

        doneButton = (Button) findViewById(R.id.done_button);
        doneButton.setTextColor(getContext().getResources().getColor(R.color.textPrimary));
        doneButton.setBackgroundResource(R.drawable.list_selector);
        doneButton.setOnClickListener(this);
        doneButton.setText("CONTINUE");
        // Sets the starting dimmed state, since selectedCode begins empty.
        updateDoneButton();

        Button cancel = (Button) findViewById(R.id.cancel_button);
        cancel.setVisibility(View.GONE);

        // Back presses and outside taps do not close the dialog.
        setCancelable(false);
        refreshAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebinding on each start keeps the checkmarks in line with selectedCode.
        refreshAdapter();
    }


    // for tablet devices we want a custom width
    @Override
    public void show() {

        super.show();

        WindowManager.LayoutParams params = getWindow().getAttributes();

        int customWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        if (getContext().getResources().getBoolean(R.bool.is_tablet)) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            double widthscale = 0.30;
            // 30% of the display width; for example, a 1600 px wide display gives 480 px. Phones
            // keep MATCH_PARENT.
            customWidth = (int) (size.x * widthscale);
        }
        params.width = customWidth;
        // Applied after super.show(), once the window has been shown.
        getWindow().setAttributes(params);
    }
}
