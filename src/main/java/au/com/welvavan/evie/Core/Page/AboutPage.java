/*
 * Builds the about screen as a vertical list of sections through ButtonListBuilder: a description
 * picked from one of three sources, contact, privacy, licence and build buttons, and, when
 * enabled, a support block. populateLayout creates the support container, and
 * refreshSupportButtons later clears and refills only that container. Calling
 * refreshSupportButtons before populateLayout, or when the block was never shown, does nothing.
 * showDebugInfo appends a further diagnostics section to the same contentLayout. updateResetButton
 * relabels a reset button, refreshes account status and schedules a DelayedResetTask three seconds
 * later.
 */
package au.com.welvavan.evie.Core.Page;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.welvavan.evie.Core.ButtonListBuilder;
import au.com.welvavan.evie.Core.LinkClickListener;
import au.com.welvavan.evie.Core.base.BaseContentFragment;
import au.com.welvavan.evie.Models.ApiConfig;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.DataVersion;
import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.ProfileStore;
import au.com.welvavan.evie.Models.PushRegistration;
import au.com.welvavan.evie.Models.ScalableImageView;
import au.com.welvavan.evie.Models.account.AccountStatus;
import au.com.welvavan.evie.Views.CircleButtonView;
import au.com.welvavan.evie.screens.ChildPage;

import ie.eventhaus.isl.isl.R;

import java.util.List;
import java.util.Locale;

/**
 * Generic about page layout
 */
public class AboutPage extends BaseContentFragment {

    /**
     * Set only when the support block is shown and null otherwise; refreshSupportButtons relies on
     * this to skip work.
     */
    private LinearLayout buttonContainer;

    @Override
    public void populateLayout(RelativeLayout layout) {
        // Base setup runs before anything is added to contentLayout.
        super.populateLayout(layout);

        LayoutInflater li = getActivity().getLayoutInflater();
        ButtonListBuilder bl = new ButtonListBuilder(getActivity(), contentLayout);
        bl.startSection(); // content container

        // load app description
        String customText = AppResources.getInstance(getActivity()).getString(1, 1, 10);
        String configText = getResources().getString(R.string.partnerAboutDesc);

        // Description priority is the custom resource string, then the partnerAboutDesc string
        // resource, then built-in text; only the first non-empty source is used, and the contact
        // heading and its three buttons appear only in that last fallback.
        if (!TextUtils.isEmpty(customText)){
            bl.addHtml(this, customText);
        }
        else if(!TextUtils.isEmpty(configText)) {
            bl.addHtml(this, configText);
        }
        else {
            bl.addText(getActivity().getString(R.string.about_welvavan)); // default about text
            bl.addDivider();
            bl.addHeading("Contact Us", false, false);
            bl.addButton(li, "1300 000 000", "bi_7.png", 0,
                    new LinkClickListener(this, 4, "1300000000"),"Call us on 1300000000");
            bl.addButton(li, "hello@company.example", "bi_6.png", 0,
                    new LinkClickListener(this, 5, "info@company.example"),"Email us at info@company.example");
            bl.addButton(li, "www.company.example", "bi_5.png", 0,
                    new LinkClickListener(this, 1, "www.company.example"),"Visit our Website");

        }
        bl.addDivider();

        // only show for regular profiles
        ProfileStore store = new ProfileStore();
        // The profile must be loaded for the current project before isRegularProfile is checked;
        // the contact button is added only for regular profiles.
        store.load(getActivity(), AppResources.getInstance(getContext()).projectId);
        if (store.isRegularProfile()) {
            String contactLabel = AppResources.getInstance(getContext()).getMessage(58);
            bl.addIconButton(li, TextUtils.isEmpty(contactLabel) ? AppResources.getInstance(getContext()).getMessage(58) : contactLabel, 0, "bi_64.png", new ContactClickListener(this));
        }

        bl.addButton(li, AppResources.getInstance(getContext()).getMessage(DebugLog.PrivacyPolicyTitle), "bi_0.png", 0,
                new PrivacyClickListener(this), getActivity().getString(R.string.privacy_policy_description));


        // additional info
        bl.addButton(li, AppResources.getInstance(getContext()).getMessage(DebugLog.LicenceInfoTitle), "bi_24.png", 0,
                new LicenceClickListener(this), getActivity().getString(R.string.licence_info_description));

        // The label joins the apiVersion string and the sourceVersion integer, so "2.4" and 17
        // give "Build v2.4.17"; Locale.ENGLISH keeps the digits ASCII whatever the device locale
        // is.
        bl.addButton(li, String.format(Locale.ENGLISH, "Build v%s.%d", getResources().getString(R.string.apiVersion), getResources().getInteger(R.integer.sourceVersion)), "bi_70.png", 0,
                new BuildInfoClickListener(this), null);

        // show custom endpoint support info
        if (AppUtils.isValid(AppResources.getInstance(getContext()).customApiUrl) &&
                AppResources.getInstance(getContext()).getString(2, 1, 24).equals("1")) {

            // The support block appears only when the custom API URL is valid and the resource
            // flag equals "1". The container is created here so refreshSupportButtons can refill
            // it later without rebuilding the page.
            buttonContainer = new LinearLayout(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonContainer.setLayoutParams(params);
            buttonContainer.setOrientation(LinearLayout.VERTICAL);

            // Filled before being attached; later refreshes clear and refill this same container
            // in place.
            refreshSupportButtons();

            bl.addView(buttonContainer);

        }

        // Closes the section opened at the start of populateLayout.
        bl.endSection();
    }

    @Override
    protected void setupHeaderImage(RelativeLayout layout, ScalableImageView imageView, int contentWidth) {

        // set image
        imageView.setImageResource(R.drawable.about_this_app_header);
        imageView.aspectRatio = AppResources.getInstance(getActivity()).getAspectRatio();

    }

    @Override
    protected void setupTitle() {
        String title = AppResources.getInstance(getActivity()).getMessage(27);
        showTitle(title);
    }

    /**
     * The child page is pushed one level deeper than this page.
     */
    protected void showChildPage() {
        ChildPage privacy = new ChildPage();
        getMainActivity().pushPage(privacy, depth + 1, true);
    }

    /**
     * Rebuilds the support block from a fresh AccountStatus: it removes the old views, then adds a
     * heading, one status button, a spacer, a blank text line and one row per diagnostic string.
     * An active account gets a button with no click listener. An inactive one gets a reset button
     * wired to ShowCalendarListener. The two states use different circle colours.
     */
    final void refreshSupportButtons() {

        if (buttonContainer == null) {
            return;
        }

        buttonContainer.removeAllViews();

        LayoutInflater li = getActivity().getLayoutInflater();
        ButtonListBuilder bl = new ButtonListBuilder(getActivity(), buttonContainer);

        bl.startSection();
        bl.setNested(true);

        // support heading
        bl.addHeading(AppResources.getInstance(getContext()).getMessage(DebugLog.SupportHeading), true, true);
        AccountStatus as = new AccountStatus(getContext());
        ViewGroup resetParent;
        if (as.isActive()) {
            resetParent = (ViewGroup)bl.addIconButton(li, AppResources.getInstance(getContext()).getMessage(DebugLog.AccountActiveLabel), "", "bi_22.png", null);
            // The colour is applied only when the button's image view is a CircleButtonView; any
            // other image type keeps its default look.
            View imageView = resetParent.findViewById(R.id.generic_button_image);
            if (imageView instanceof CircleButtonView) {
                ((CircleButtonView)imageView).setCircleColour(0xFF34A853);
            }
        }
        else {
            resetParent = (ViewGroup)bl.addIconButton(li, AppResources.getInstance(getContext()).getMessage(DebugLog.AccountResetLabel), "", "bi_62.png", new ShowCalendarListener(this));
            View imageView = resetParent.findViewById(R.id.generic_button_image);
            if (imageView instanceof CircleButtonView) {
                ((CircleButtonView)imageView).setCircleColour(0xFFEA4335);
            }
        }

        bl.addSpacer();
        bl.addText("   ");
        // Each diagnostic string becomes its own row; an empty list adds no rows.
        List<String> diags = as.getDiagnostics();
        for (String text : diags) {
            bl.addTextRow(text, null);
        }

        bl.endSection();
    }

    /**
     * Appends a debug section to contentLayout. It holds a text block of build, device, project,
     * API address, data version, profile and push identifiers, then a heading and a button handled
     * by DebugInfoClickListener. Nothing is removed first, so each call adds another section.
     */
    final void showDebugInfo() {

        ButtonListBuilder bl = new ButtonListBuilder(getActivity(), contentLayout);

        AppResources res = AppResources.getInstance(getActivity());
        bl.startSection();

        StringBuilder sb = new StringBuilder();
        sb.append("BuildId:  ").append(getActivity().getResources().getString(R.string.buildId)).append("\n");

        String deviceId = AppUtils.getDeviceId(getActivity());
        // Only the first 24 characters of the device id are shown, followed by a fixed mask.
        sb.append("DeviceId:  ").append(deviceId.subSequence(0, 24)).append("************").append("\n");

        sb.append("ProjectId:  ").append(res.projectId).append("\n");
        sb.append("ApiAddress:  ").append(ApiConfig.getApiAddress()).append("\n");
        // Only the first entry of the versions array is displayed.
        sb.append("DataVersion:  ").append(Integer.toString(DataVersion.getVersions(getActivity())[0])).append("\n");
        final ProfileStore store = new ProfileStore();
        store.load(getActivity(), res.projectId);
        // A profile id longer than 25 characters shows its first 24 characters and the mask; any
        // shorter id, including an empty one, prints "None".
        sb.append("ProfileId:  ").append(store.profileId.length() > 25 ? store.profileId.subSequence(0, 24) : "").append(store.profileId.length() > 25 ? "************" : "None").append("\n");

        PushRegistration push = new PushRegistration(getActivity());
        sb.append("PushId:  ").append(push.getPushId()).append("\n");
        bl.addText(sb.toString());

        bl.addDivider();
        bl.addHeading(res.getMessage(DebugLog.DebugInfoHeading), true, true);

        bl.addButton(getActivity().getLayoutInflater(), res.getMessage(DebugLog.DebugButtonTitle), "bi_63.png", 0, new DebugInfoClickListener(this), res.getMessage(DebugLog.DebugButtonDescription));

        bl.endSection();
    }

    /**
     * Sets the given button's text to message 8, refreshes the account status, and posts
     * DelayedResetTask three seconds later on a Handler bound to the calling thread's looper. Any
     * exception, such as v not being a ViewGroup, is swallowed and leaves the button as it was.
     */
    void updateResetButton(View v){
        String newLabel = AppResources.getInstance(getContext()).getMessage(8);
        try {
            ViewGroup resetButton = (ViewGroup)v;
            TextView textView = resetButton.findViewById(R.id.generic_button_text);
            if (textView.getText() == newLabel) return; // already updated
            textView.setText(newLabel);
            AccountStatus.refresh(getContext());

            // run reset task after 3 seconds
            new Handler().postDelayed(new DelayedResetTask(this), 3000);
        }
        catch (Exception ex) {

        }
    }
}
