package au.com.welvavan.evie.Core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;

import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.NavigationCallbacks;
import au.com.welvavan.evie.Models.SectionLayouts;
import au.com.welvavan.evie.Views.BulletTextView;
import ie.eventhaus.isl.isl.R;

/**
 * Builds a page's list into a container: items go into the open section, or straight into the
 * container when none is open.
 */
public class ButtonListBuilder {

    /** Set by pages that added a module button to the list. */
    public boolean hasModuleButton;

    final Context context;
    final ViewGroup container;
    LinearLayout section;

    public ButtonListBuilder(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void startSection() {
        section = SectionLayouts.create(context, container);
    }

    /** A list inside another section: its open section loses its margin. */
    public void setNested(boolean nested) {
        if (nested && section != null) ((ViewGroup.MarginLayoutParams) section.getLayoutParams()).setMargins(0, 0, 0, 0);
    }

    public void endSection() {
        section = null;
    }

    public void addView(View view) {
        (section != null ? section : container).addView(view);
    }

    /** Adds the view above the sections, outside any of them. */
    public void addHeaderView(View view) {
        container.addView(view);
    }

    /** accent draws it in theme colour 11, large at 20sp instead of 16sp. */
    public void addHeading(String text, boolean accent, boolean large) {
        int color = accent ? AppResources.getInstance(context).getThemeColor(11) : Color.DKGRAY;
        addText(text, large ? 20 : 16, color, true);
    }

    public void addHeader(String text, boolean accent) {
        addHeading(text, accent, false);
    }

    public void addLargeHeader(String text, boolean accent) {
        addHeading(text, accent, true);
    }

    public void addTitle(String text, boolean bold) {
        addText(text, 18, Color.BLACK, bold);
    }

    /** accent draws it in theme colour 11. */
    public void addTitle(String text, boolean bold, boolean accent) {
        addText(text, 18, accent ? AppResources.getInstance(context).getThemeColor(11) : Color.BLACK, bold);
    }

    public void addText(String text) {
        addText(text, 15, Color.DKGRAY, false);
    }

    /**
     * HTML as styled text. Its links open through the fragment's host.
     */
    public void addHtml(Fragment fragment, String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            text.setSpan(new HostLinkSpan((NavigationCallbacks) fragment.getActivity(), span.getURL()),
                    text.getSpanStart(span), text.getSpanEnd(span), 0);
            text.removeSpan(span);
        }
        // Paragraphs end in line breaks, which would leave blank lines below the text.
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') text.delete(text.length() - 1, text.length());
        TextView view = addText(null, 15, Color.DKGRAY, false);
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Lays the container out again after views were added to it. */
    public void refresh() {
        container.requestLayout();
    }

    public void addDivider() {
        View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(divider);
    }

    public void addSpacer() {
        View spacer = new View(context);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(16, context)));
        addView(spacer);
    }

    /**
     * A list row (list_t2l) with the title, the description when there is one, the listener and
     * the tag.
     */
    public View addButton(LayoutInflater inflater, String title, String description, View.OnClickListener listener, Object tag) {
        View row = inflater.inflate(R.layout.list_t2l, null);
        ((TextView) row.findViewById(R.id.list_title)).setText(title);
        TextView subtitle = (TextView) row.findViewById(R.id.list_subtitle);
        subtitle.setText(description);
        subtitle.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        row.setTag(tag);
        row.setOnClickListener(listener);
        addView(row);
        return row;
    }

    /**
     * A generic_button row with the icon from the asset file; every caller passes iconRes 0.
     */
    public void addButton(LayoutInflater inflater, String title, String iconAsset, int iconRes, View.OnClickListener listener, String description) {
        addIconButton(inflater, title, description, iconAsset, listener);
    }

    /** A generic_button row without a description. */
    public void addIconButton(LayoutInflater inflater, String title, int iconRes, String iconAsset, View.OnClickListener listener) {
        addButton(inflater, title, iconAsset, iconRes, listener, null);
    }

    /**
     * A generic_button row: icon from the asset file, title and optional description.
     */
    public View addIconButton(LayoutInflater inflater, String title, String description, String iconAsset, View.OnClickListener listener) {
        View button = inflater.inflate(R.layout.generic_button, null);
        ((TextView) button.findViewById(R.id.generic_button_text)).setText(title);
        TextView descriptionView = (TextView) button.findViewById(R.id.generic_button_description);
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        try {
            InputStream in = context.getAssets().open(iconAsset);
            ((ImageView) button.findViewById(R.id.generic_button_image)).setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (Exception ex) {
            // No icon.
        }
        button.setOnClickListener(listener);
        addView(button);
        return button;
    }

    /**
     * A BulletTextView row; listText is its marker (e.g. "1."), a bullet when null.
     */
    public void addTextRow(String text, String listText) {
        BulletTextView row = new BulletTextView(context);
        row.setListText(listText);
        row.setText(text);
        row.setTextColor(Color.DKGRAY);
        row.setPadding(AppUtils.dpToPx(28, context), AppUtils.dpToPx(2, context), AppUtils.dpToPx(12, context), AppUtils.dpToPx(2, context));
        addView(row);
    }

    private TextView addText(String text, int sizeSp, int color, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = AppUtils.dpToPx(12, context);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        addView(view);
        return view;
    }
}
