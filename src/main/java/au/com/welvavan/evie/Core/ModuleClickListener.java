package au.com.welvavan.evie.Core;

import android.view.View;

import au.com.welvavan.evie.Core.base.BasePage;

/**
 * Opens a module one level below the page that shows the clicked view.
 */
public class ModuleClickListener implements View.OnClickListener {

    final BasePage page;
    final int templateId;
    final int moduleId;

    public ModuleClickListener(BasePage page, int templateId, int moduleId) {
        this.page = page;
        this.templateId = templateId;
        this.moduleId = moduleId;
    }

    @Override
    public void onClick(View v) {
        page.openModule(templateId, moduleId, null);
    }
}
