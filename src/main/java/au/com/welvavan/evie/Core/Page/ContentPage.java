/*
 * Builds a list page from a template. populateLayout creates a ButtonListBuilder over
 * contentLayout and adds the optional header view, then renderPage fills the builder. When an
 * extra button was added and registered, populateLayout attaches the module buttons to the layout.
 * renderPage first adds at most one interactive_session_button panel for template 22 pages, then
 * hands off to renderItems, which walks the template rows and turns each SectionFilter into
 * headings, text, HTML, dividers or delegated sections. The layout animation plays only on the
 * first populate.
 */
package au.com.welvavan.evie.Core.Page;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import au.com.welvavan.evie.Core.ButtonListBuilder;
import au.com.welvavan.evie.Core.SectionFilter;
import au.com.welvavan.evie.Core.TemplateDefinition;
import au.com.welvavan.evie.Core.base.BaseContentFragment;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.BitmapTinter;
import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleLookup;
import au.com.welvavan.evie.Models.account.AccountStatus;
import au.com.welvavan.evie.Models.account.AppSetting;
import ie.eventhaus.isl.isl.R;

public class ContentPage extends BaseContentFragment {

    /**
     * Created fresh on each populateLayout call. renderPage and renderItems use the builder passed
     * to them, and populateLayout passes this one.
     */
    protected ButtonListBuilder contentBuilder;


    public void renderPage(LayoutInflater inflater, ButtonListBuilder contentBuilder, TemplateDefinition template, DateFilter dateFilter) {

        AppResources res = AppResources.getInstance(getActivity());

        // Only template 22 pages get the extra button, and only when exactly one child item of
        // type 550 exists. With zero children, two children or a null list, the whole block is
        // skipped.
        if (getTemplateId() == 22) {
            ArrayList<DateFilter> dateFilters = ModuleLookup.getChildItems(getActivity(), getTemplateId(), getModuleId(), 550);
            if (dateFilters != null && dateFilters.size() == 1) {
                ViewGroup iconPanel = (ViewGroup)inflater.inflate(R.layout.interactive_session_button, null);
                // The panel is tagged with the single child's module id and registered under 550,
                // which populateLayout checks with getModuleButton(550) before attaching module
                // buttons.
                iconPanel.setTag(dateFilters.get(0).getModuleId());

                registerModuleButton(550, iconPanel);

                TextView textView = (TextView)iconPanel.findViewById(R.id.is_button_header);
                textView.setTextColor(res.getThemeColor(11));

                // The button gets its own section ahead of the template rows. The hasModuleButton
                // flag is the other condition populateLayout checks before attaching.
                contentBuilder.startSection();

                contentBuilder.addView(iconPanel);

                contentBuilder.endSection();
                contentBuilder.hasModuleButton = true;
            }
        }

        // renderPage always passes true, so each template row becomes its own section.
        renderItems(inflater, contentBuilder, template, res, dateFilter, true);
    }


    /**
     * Each template row is one section when addExtraContent is true. With false, row contents go
     * into whatever section the caller already has open. Module strings are looked up by the
     * dateFilter's template id and module id plus filter.key, so the same template renders
     * differently for each module. A type with no case adds nothing, and continue inside the
     * switch moves to the next filter just as break would.
     */
    public void renderItems(LayoutInflater inflater, ButtonListBuilder contentBuilder, TemplateDefinition template, AppResources res, DateFilter dateFilter, boolean addExtraContent) {

        for (ArrayList<SectionFilter> row : template.rows) {

            if (addExtraContent) contentBuilder.startSection();

            for (SectionFilter filter : row) {

                switch (filter.type) {

                    case 100:
                        // The subtype picks the widget: 100 is a heading, 101 a title, 102 and 103
                        // plain text, and 104 HTML rendered through this fragment. Any other
                        // subtype adds nothing.
                        switch (filter.subtype) {
                            default:
                                break;

                            case 100:
                                contentBuilder.addHeading(res.getString(dateFilter.getTemplateId(), dateFilter.getModuleId(), filter.key), false, true);
                                break;

                            case 101:
                                contentBuilder.addTitle(res.getString(dateFilter.getTemplateId(), dateFilter.getModuleId(), filter.key), true);
                                break;

                            case 103:
                            case 102:
                                contentBuilder.addText(res.getString(dateFilter.getTemplateId(), dateFilter.getModuleId(), filter.key));
                                break;

                            case 104:
                                contentBuilder.addHtml(this, res.getString(dateFilter.getTemplateId(), dateFilter.getModuleId(), filter.key));
                                break;
                        }
                        // A subtype-100 heading is followed directly by the detail rows. For
                        // example, a row of [100/100, 105] yields heading, detail rows, then a
                        // divider.
                        if (filter.subtype == 100) {
                            addDetailRows(contentBuilder, inflater, res, dateFilter);
                        }
                        continue;

                    // This heading's text comes from the message table by key, not from the module
                    // strings.
                    case 103:
                        contentBuilder.addHeading(res.getMessage(filter.key), false, false);
                        continue;

                    // Type 102 adds detail rows without a heading, and only for subtype 100. Any
                    // other subtype adds nothing.
                    case 102:
                        if (filter.subtype == 100) {
                            addDetailRows(contentBuilder, inflater, res, dateFilter);
                            continue;
                        }
                        continue;

                    case 101:
                    case 110:
                        addLinkItems(contentBuilder, filter, res, inflater, dateFilter);
                        continue;

                    case 104:
                        addCustomSection(contentBuilder, inflater, filter, res, dateFilter);
                        continue;

                    case 105:
                        contentBuilder.addDivider();
                        continue;

                    case 106:
                        addStandardSection(contentBuilder, res, inflater, dateFilter);
                        continue;

                    case 108:
                        addFilteredSection(contentBuilder, filter, res, inflater, dateFilter);
                        continue;

                    case 111:
                        addExtraSection(contentBuilder, filter, res, inflater, dateFilter);
                        continue;
                }
            }

            if (addExtraContent) contentBuilder.endSection();
        }
    }

    @Override
    public void populateLayout(RelativeLayout layout) {
        super.populateLayout(layout);

        contentBuilder = new ButtonListBuilder(getActivity(), this.contentLayout);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View header = getHeaderView();
        if (header != null) contentBuilder.addHeaderView(header);

        // The DateFilter built from this fragment's moduleId and the template's moduleType
        // supplies the ids for every module string lookup in renderItems.
        this.renderPage(inflater, contentBuilder, this.template, new DateFilter(moduleId, template.moduleType));

        // Buttons are attached only when one was added and the 550 button is registered.
        // attachModuleButtons skips those a section already holds, so the page never gets a second
        // one.
        if (contentBuilder.hasModuleButton &&
            this.getModuleButton(550) != null) {

            attachModuleButtons(layout);
        }

        // Clearing the flag stops later rebuilds from replaying the row animation.
        if (animateOnLoad) {
            this.contentLayout.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.table_layout));
            animateOnLoad = false;
        }
    }

    @Override
    protected boolean isTabular() {
        return true;
    }

    @Override
    protected void updateCompletionIcon() {
        super.updateCompletionIcon();

        // Runs after the base version. When the stored setting has a non-empty value, the tick
        // icon tinted with theme colour 8 replaces the image in the badge's first child. A missing
        // or empty setting leaves the base result. The badge's first child must be an ImageView.
        if (completionBadge != null) {
            AppSetting response = new AccountStatus(getContext()).findSetting(AccountStatus.buildKey(this, 2), 2);
            if (response != null && !TextUtils.isEmpty(response.value)) {
                Bitmap icon = BitmapTinter.tint(getActivity(), R.drawable.icon_tick, AppResources.getInstance(getActivity()).getThemeColor(8));

                ImageView imageView = (ImageView)completionBadge.getChildAt(0);
                imageView.setImageBitmap(icon);
            }
        }
    }
}
