package au.com.welvavan.evie.Core.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import au.com.welvavan.evie.Core.ButtonListBuilder;
import au.com.welvavan.evie.Core.LinkClickListener;
import au.com.welvavan.evie.Core.ModuleClickListener;
import au.com.welvavan.evie.Core.SectionFilter;
import au.com.welvavan.evie.Models.ApiConfig;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.CenterCropTransform;
import au.com.welvavan.evie.Models.ScalableImageView;
import au.com.welvavan.evie.Models.TextFormatter;
import au.com.welvavan.evie.Models.account.AccountStatus;
import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleLookup;

/**
 * A page whose content is a scrolling list in contentLayout, with a completion badge at the top
 * right, module buttons and the section renderers of the template's cells.
 */
public abstract class BaseContentFragment extends BasePage {

    protected LinearLayout contentLayout;
    protected ViewGroup completionBadge;
    /** Set until the list's first layout animation has been given. */
    protected boolean animateOnLoad = true;

    /** Pages that show a header (showsHeader) get these before initViews builds it. */
    protected View toolbarLayout;
    protected int actionBarId;
    protected ViewGroup headerContainer;
    /** The header that initViews builds; the list sits below it. */
    protected LinearLayout subheaderLayout;
    /** Created by pages that show the comments / the attendance of their status reply. */
    public LinearLayout commentsLayout;
    public LinearLayout attendedLayout;

    private final SparseArray<View> moduleButtons = new SparseArray<View>();

    @Override
    public void populateLayout(RelativeLayout layout) {
        contentLayout = new LinearLayout(getActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Tabular pages show their sections as white blocks on grey.
        if (isTabular()) contentLayout.setBackgroundColor(0xffeeeeee);

        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setFillViewport(true);
        scrollView.addView(contentLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (showsHeader()) {
            // The header goes below the header image, the page's top bar.
            headerContainer = layout;
            actionBarId = headerId;
            toolbarLayout = layout.findViewById(headerId);
            initViews();
            params.addRule(RelativeLayout.BELOW, subheaderLayout.getId());
        } else {
            params.addRule(RelativeLayout.BELOW, headerId);
        }
        layout.addView(scrollView, params);

        completionBadge = new FrameLayout(getActivity());
        completionBadge.addView(new ImageView(getActivity()));
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(completionBadge, badgeParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCompletionIcon();
        onShow();
    }

    @Override
    public void onPause() {
        onHide();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        onPageStop();
    }

    /** The page came to the front: its status is loaded. */
    protected void onShow() {
        loadSessionStatus();
    }

    /** The page left the front. */
    protected void onHide() {
    }

    /** The page was stopped: its loading cover goes. */
    protected void onPageStop() {
        hideLoading();
    }

    /** Pages with a header (showsHeader) build it into subheaderLayout here. */
    protected boolean showsHeader() {
        return false;
    }

    protected void initViews() {
    }

    /** Pages with a status on the API server request it here; the reply goes to onDataLoaded. */
    protected void loadSessionStatus() {
    }

    /**
     * The status reply, or null without one: "comments" (texts) are listed in commentsLayout,
     * "scanned" marks the module attended (the completion record), "interactiveSession" dims the
     * interactive-session button while it is not live.
     */
    protected void onDataLoaded(JSONObject data) {
        if (data == null) return;
        JSONArray comments = data.optJSONArray("comments");
        if (commentsLayout != null && comments != null) {
            commentsLayout.removeAllViews();
            for (int i = 0; i < comments.length(); i++) {
                TextView comment = new TextView(getActivity());
                comment.setText(comments.optString(i));
                int padding = AppUtils.dpToPx(12, getContext());
                comment.setPadding(padding, padding / 2, padding, padding / 2);
                commentsLayout.addView(comment);
            }
            if (commentsLayout.getParent() == null) contentLayout.addView(commentsLayout);
            setCommentState(comments.length(), comments.length() > 0);
        }
        if (attendedLayout != null && data.optBoolean("scanned")) {
            AccountStatus.saveSetting(getContext(), AccountStatus.buildKey(this, 2), 2, "1");
        }
        if (data.has("interactiveSession") && getModuleButton(550) != null) {
            getModuleButton(550).setAlpha(data.optBoolean("interactiveSession") ? 1f : 0.5f);
        }
    }

    protected void setCommentState(int count, boolean hasComments) {
    }

    /** Shows the result (an HTTP-like code, 0 for no reply) of what the page sent. */
    protected void showResultDialog(int resultCode) {
    }

    /** Shows the result of a form the page embeds. */
    public void showSubmitResult(int result) {
    }

    protected boolean isTabular() {
        return false;
    }

    /**
     * Clears the badge; subclasses show their mark in it.
     */
    protected void updateCompletionIcon() {
        if (completionBadge != null) ((ImageView) completionBadge.getChildAt(0)).setImageDrawable(null);
    }

    /**
     * The module's subtitle (field 7) above the list, or null without one.
     */
    protected View getHeaderView() {
        String subtitle = AppResources.getInstance(getContext()).getString(template.moduleType, moduleId, 7);
        if (TextUtils.isEmpty(subtitle)) return null;
        TextView view = new TextView(getActivity());
        view.setText(subtitle);
        int padding = AppUtils.dpToPx(12, getContext());
        view.setPadding(padding, padding, padding, 0);
        return view;
    }

    /**
     * The drawable, the title when there is one and the message, centred in the list.
     */
    protected void showEmptyMessage(String title, String message, int drawableRes) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = AppUtils.dpToPx(24, getContext());
        layout.setPadding(padding, padding, padding, padding);
        ImageView image = new ImageView(getActivity());
        image.setImageResource(drawableRes);
        layout.addView(image);
        for (String text : new String[] { title, message }) {
            if (text == null) continue;
            TextView view = new TextView(getActivity());
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            layout.addView(view);
        }
        contentLayout.addView(layout);
    }

    /**
     * A module is open to all unless it requires login; then only to a profile that links to it.
     * Uses nothing but its arguments, so it works on a page that is not shown.
     */
    public boolean hasAccess(Context context, int templateId, int moduleId) {
        return !ModuleLookup.requiresLogin(context, templateId, moduleId)
                || AppResources.getInstance(context).getLinkedModuleIds(templateId).contains(moduleId);
    }

    /**
     * The button opens the module of the template whose id is the button's tag.
     */
    protected void registerModuleButton(int templateId, ViewGroup button) {
        moduleButtons.put(templateId, button);
        button.setOnClickListener(new ModuleClickListener(this, templateId, (Integer) button.getTag()));
    }

    protected View getModuleButton(int templateId) {
        return moduleButtons.get(templateId);
    }

    /**
     * Adds the registered buttons that no section shows to the layout.
     */
    protected void attachModuleButtons(ViewGroup layout) {
        for (int i = 0; i < moduleButtons.size(); i++) {
            if (moduleButtons.valueAt(i).getParent() == null) layout.addView(moduleButtons.valueAt(i));
        }
    }

    /**
     * Rows of the module's time (fields 100, 101), room (linked template 97) and speaker (linked
     * template 26), each when it has one.
     */
    protected void addDetailRows(ButtonListBuilder builder, LayoutInflater inflater, AppResources res, DateFilter module) {
        String[] rows = {
                TextFormatter.formatTimeRange(module.getTemplateId(), module.getModuleId(), res),
                res.getString(97, res.getModuleLinkValue(module, 97), 1),
                res.getString(26, res.getModuleLinkValue(module, 26), 1) };
        for (String row : rows) {
            if (!TextUtils.isEmpty(row)) builder.addTextRow(row, null);
        }
    }

    /**
     * One row per module of the cell's template that the module links to (type 110: its
     * children), showing fields 1 and 2; a tap opens it. Without a cell (a template that has none
     * for them), the speakers (template 26) it links to.
     */
    protected void addLinkItems(ButtonListBuilder builder, SectionFilter filter, AppResources res, LayoutInflater inflater, DateFilter module) {
        int templateId = filter == null ? 26 : filter.templateId;
        ArrayList<DateFilter> items = filter != null && filter.type == 110
                ? ModuleLookup.getChildItems(getContext(), module.getTemplateId(), module.getModuleId(), templateId)
                : ModuleLookup.getLinkedItems(getContext(), module.getTemplateId(), module.getModuleId(), templateId);
        addItems(builder, res, inflater, items);
    }

    /**
     * Image key of the module, full width at the app's aspect ratio.
     */
    protected void addCustomSection(ButtonListBuilder builder, LayoutInflater inflater, SectionFilter filter, AppResources res, DateFilter module) {
        String url = res.getModuleImageUrl(module, filter.key);
        if (TextUtils.isEmpty(url)) return;
        ScalableImageView image = new ScalableImageView(getActivity());
        image.aspectRatio = res.getAspectRatio();
        builder.addView(image);
        Picasso.with(getContext()).load(ApiConfig.imageBaseUrl + url).transform(new CenterCropTransform(image)).into(image);
    }

    /**
     * The module's title (field 1) and text (field 2).
     */
    protected void addStandardSection(ButtonListBuilder builder, AppResources res, LayoutInflater inflater, DateFilter module) {
        builder.addTitle(res.getModuleString(module, 1), false);
        builder.addText(res.getModuleString(module, 2));
    }

    /**
     * Like addLinkItems, keeping only the modules whose field key is "1".
     */
    protected void addFilteredSection(ButtonListBuilder builder, SectionFilter filter, AppResources res, LayoutInflater inflater, DateFilter module) {
        addFilteredSection(builder, filter, res, inflater, module, true);
    }

    /** Without filtering, all the linked modules. */
    protected void addFilteredSection(ButtonListBuilder builder, SectionFilter filter, AppResources res, LayoutInflater inflater, DateFilter module, boolean filtered) {
        ArrayList<DateFilter> items = new ArrayList<DateFilter>();
        for (DateFilter item : ModuleLookup.getLinkedItems(getContext(), module.getTemplateId(), module.getModuleId(), filter.templateId)) {
            if (!filtered || res.isModuleEnabled(item, filter.key)) items.add(item);
        }
        addItems(builder, res, inflater, items);
    }

    /** Rows of the items (fields 1 and 2); a tap opens one. */
    protected void addItemList(ButtonListBuilder builder, AppResources res, LayoutInflater inflater, DateFilter parent, ArrayList<DateFilter> items) {
        addItems(builder, res, inflater, items);
    }

    /** Rows of the items (fields 1 and 2) whose taps go to the listener; each row's tag is its item. */
    protected void addCallbackList(ButtonListBuilder builder, LayoutInflater inflater, AppResources res, View.OnClickListener listener, ArrayList<DateFilter> items) {
        for (DateFilter item : items) {
            builder.addButton(inflater, res.getModuleString(item, 1), res.getModuleString(item, 2), listener, item);
        }
    }

    /** The items' names (field 1) two to a row; taps go to the listener, each cell's tag is its item. */
    protected void addCallbackGrid(ButtonListBuilder builder, LayoutInflater inflater, AppResources res, View.OnClickListener listener, ArrayList<DateFilter> items) {
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % 2 == 0) {
                row = new LinearLayout(getActivity());
                row.setWeightSum(2);
                builder.addView(row);
            }
            TextView cell = new TextView(getActivity());
            cell.setText(res.getModuleString(items.get(i), 1));
            int padding = AppUtils.dpToPx(12, getContext());
            cell.setPadding(padding, padding / 2, padding, padding / 2);
            cell.setTag(items.get(i));
            cell.setOnClickListener(listener);
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Each line of the module's field key as a bullet row.
     */
    protected void addExtraSection(ButtonListBuilder builder, SectionFilter filter, AppResources res, LayoutInflater inflater, DateFilter module) {
        String text = res.getModuleString(module, filter.key);
        if (TextUtils.isEmpty(text)) return;
        for (String line : text.split("\\r?\\n")) {
            builder.addTextRow(line, null);
        }
    }

    /**
     * A module with a link type in field 130 opens its field 131 through LinkClickListener; any
     * other opens its page.
     */
    private void addItems(ButtonListBuilder builder, AppResources res, LayoutInflater inflater, ArrayList<DateFilter> items) {
        for (DateFilter item : items) {
            int linkType = res.getModuleInt(item, 130);
            builder.addButton(inflater, res.getModuleString(item, 1), res.getModuleString(item, 2), linkType > 0
                    ? new LinkClickListener(this, linkType, res.getModuleString(item, 131))
                    : new ModuleClickListener(this, item.getTemplateId(), item.getModuleId()), item);
        }
    }
}
