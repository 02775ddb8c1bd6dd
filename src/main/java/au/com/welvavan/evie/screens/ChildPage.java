/*
 * Builds the privacy policy page: it sets the activity's title from the app's message table, then
 * returns a scrolling text view showing the privacy_policy string rendered from HTML.
 */
package au.com.welvavan.evie.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.NavigationCallbacks;
import ie.eventhaus.isl.isl.R;

/**
 * The page the About page pushes: the privacy policy (the privacy_policy string, HTML) under the
 * title of its button.
 */
public class ChildPage extends Fragment {

    /**
     * The host activity must implement NavigationCallbacks, else the cast used to set the title
     * throws ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((NavigationCallbacks) getActivity()).setTitle(AppResources.getInstance(getContext()).getMessage(DebugLog.PrivacyPolicyTitle));
        TextView text = new TextView(getContext());
        text.setText(Html.fromHtml(getString(R.string.privacy_policy)));
        // Twelve dp are converted to pixels for the device's density and used on all four sides.
        int padding = AppUtils.dpToPx(12, getContext());
        text.setPadding(padding, padding, padding, padding);
        // The ScrollView lets a policy longer than the screen be read, and the text view is its
        // one child.
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(text);
        return scrollView;
    }
}
