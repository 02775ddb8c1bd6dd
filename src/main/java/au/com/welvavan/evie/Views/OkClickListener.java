package au.com.welvavan.evie.Views;

import android.view.View;

/**
 * The popup's OK button: opens module moduleId of template templateId, then closes the popup.
 */
class OkClickListener implements View.OnClickListener {

    final GenericPopupDialog dialog;
    final int templateId;
    final int moduleId;

    OkClickListener(GenericPopupDialog dialog, int templateId, int moduleId) {
        this.dialog = dialog;
        this.templateId = templateId;
        this.moduleId = moduleId;
    }

    @Override
    public void onClick(View view) {
        dialog.submitAndDismiss(templateId, moduleId);
    }
}
