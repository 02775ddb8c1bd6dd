package au.com.welvavan.evie.Views;

import android.content.Context;
import android.widget.TextView;

import au.com.welvavan.evie.Core.SectionFilter;
import au.com.welvavan.evie.Core.TemplateDefinition;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.NavigationCallbacks;

/**
 * The popup that shows a module whose template's page class is "ModulePopupDialog": image 1 of
 * the module as the header, field 2 as the text and, when the template has a link cell (type
 * 101) whose template the module links to, an OK button that opens the linked module.
 */
public class ModulePopupDialog extends GenericPopupDialog {

    private final TemplateDefinition template;
    private final int moduleId;

    public ModulePopupDialog(Context context, NavigationCallbacks callbacks, TemplateDefinition template, int moduleId) {
        super(context, callbacks);
        this.template = template;
        this.moduleId = moduleId;
    }

    @Override
    public void show() {
        super.show();
        AppResources res = AppResources.getInstance(getContext());
        setHeaderImage(res.getImageUrl(template.moduleType, moduleId, 1));

        TextView text = new TextView(getContext());
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(res.getString(template.moduleType, moduleId, 2));
        getScrollHolder().addView(text);

        SectionFilter link = template.findSection(101);
        int linkedModule = link == null ? 0 : res.getLinkValue(template.moduleType, moduleId, link.templateId);
        if (linkedModule > 0) setupOkButton(link.templateId, linkedModule);
    }
}
