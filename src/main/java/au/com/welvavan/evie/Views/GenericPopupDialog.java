/*
 * Base dialog for titleless popups, with a themed cancel button, an optional OK button, an
 * optional header image and a scroll holder that subclasses fill. show() installs the
 * generic_popup_material layout through setupCancelButton. setupOkButton, setHeaderImage and
 * getScrollHolder all look up views in that layout, so they depend on it being in place.
 * submitAndDismiss hands a template id and a module id to Navigator through the host callbacks and
 * then closes the dialog.
 */
package au.com.welvavan.evie.Views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import au.com.welvavan.evie.Core.Navigator;
import au.com.welvavan.evie.Models.ApiConfig;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.NavigationCallbacks;
import au.com.welvavan.evie.Models.ScalableImageView;

import com.squareup.picasso.Picasso;

import ie.eventhaus.isl.isl.R;

public class GenericPopupDialog extends Dialog {

    /**
     * Supplies the context and callbacks that Navigator needs in submitAndDismiss.
     */
    protected NavigationCallbacks host;

    public GenericPopupDialog(Context context, NavigationCallbacks callbacks) {
        super(context);
        host = callbacks;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.popup_background));
    }

    protected void setupCancelButton() {
        // Replaces the whole content view, so views set up in an earlier layout are discarded each
        // time this runs.
        setContentView(R.layout.generic_popup_material);

        int color = AppResources.getInstance(getContext()).getThemeColor(11);

        Button cancel = (Button) findViewById(R.id.popup_cancel);
        cancel.setBackgroundResource(R.drawable.list_selector);
        cancel.setText(AppResources.getInstance(getContext()).getMessage(DebugLog.cancel));
        cancel.setTextColor(color);
        cancel.setOnClickListener(new CancelClickListener(this));
    }

    protected void setupOkButton(int templateId, int moduleId) {
        int color = AppResources.getInstance(getContext()).getThemeColor(11);

        Button ok = (Button) findViewById(R.id.popup_ok);
        ok.setText(AppResources.getInstance(getContext()).getMessage(DebugLog.ok));
        // Visibility is set explicitly, so the button shows whatever state the layout gives it.
        ok.setVisibility(View.VISIBLE);
        ok.setBackgroundResource(R.drawable.list_selector);
        ok.setTextColor(color);
        // templateId and moduleId pass through OkClickListener and are what the OK action submits.
        ok.setOnClickListener(new OkClickListener(this, templateId, moduleId));
    }

    protected void setHeaderImage(String imageUrl) {
        // A null or empty path hides the header view entirely instead of leaving a placeholder.
        if(TextUtils.isEmpty(imageUrl)) {
            findViewById(R.id.popup_header).setVisibility(View.GONE);
        } else {
            ScalableImageView view = (ScalableImageView)findViewById(R.id.popup_header);
            // The aspect ratio from AppResources is set on the view before Picasso loads into it.
            view.aspectRatio = AppResources.getInstance(getContext()).getAspectRatio();
            // The path is relative and is appended to ApiConfig.imageBaseUrl; header_generic shows
            // until the image arrives.
            Picasso.with(getContext()).load(ApiConfig.imageBaseUrl + imageUrl).placeholder(R.drawable.header_generic).into(view);
        }
    }

    protected LinearLayout getScrollHolder() {
        return (LinearLayout)findViewById(R.id.popup_scroll_holder);
    }

    protected void submitAndDismiss(int templateId, int moduleId) {
        Navigator.navigate(host.getHostContext(), host, templateId, moduleId, null, 1000, 0);
        // Dismisses only after the navigate call returns.
        dismiss();
    }

    @Override
    public void show() {
        // Runs before super.show() so the layout and the cancel button exist when the dialog
        // appears.
        setupCancelButton();
        super.show();
    }
}
