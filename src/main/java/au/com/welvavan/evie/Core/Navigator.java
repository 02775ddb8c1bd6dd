package au.com.welvavan.evie.Core;

import android.content.Context;

import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.NavigationCallbacks;
import au.com.welvavan.evie.Views.ModulePopupDialog;

/**
 * Opens modules: applies the project's redirects and shows the page class of the module's
 * template through the host.
 */
public class Navigator {

    /**
     * Opens the module as a page at the given depth (0 is the home page; deeper pages go on the
     * back stack). data and itemId are passed on by callers; no page reads them yet. A template
     * whose page class is "ModulePopupDialog" is shown as a popup over the current page.
     */
    public static void navigate(Context context, NavigationCallbacks host, int templateId, int moduleId, Object data, int depth, int itemId) {
        Integer[] target = AppResources.getInstance(context).getRedirect(templateId, moduleId);
        TemplateDefinition template = DialogHelper.getTemplate(context, target[0]);
        if (template == null) {
            DebugLog.error("No template " + target[0]);
            return;
        }
        if ("ModulePopupDialog".equals(template.pageClass)) {
            new ModulePopupDialog(context, host, template, target[1]).show();
            return;
        }

        BasePage page;
        try {
            page = (BasePage) Class.forName("au.com.welvavan.evie.Core.Page." + template.pageClass).newInstance();
        } catch (Exception ex) {
            DebugLog.error("No page class " + template.pageClass + ": " + ex.getMessage());
            return;
        }
        page.template = template;
        page.moduleId = target[1];
        page.depth = depth;
        host.replaceFragment(page, depth - 1, depth > 0);
    }
}
