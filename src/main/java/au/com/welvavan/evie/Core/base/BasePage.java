package au.com.welvavan.evie.Core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import au.com.welvavan.evie.Core.Navigator;
import au.com.welvavan.evie.Core.TemplateDefinition;
import au.com.welvavan.evie.MainActivity;
import au.com.welvavan.evie.Models.ApiConfig;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.CenterCropTransform;
import au.com.welvavan.evie.Models.ScalableImageView;
import au.com.welvavan.evie.Models.modules.ModuleRef;
import au.com.welvavan.evie.Views.FullImageView;
import ie.eventhaus.isl.isl.R;

/**
 * A page of the app: one module shown by its template's page class. Navigator sets template,
 * moduleId and depth before the host shows it. The view is the header image, then what
 * populateLayout adds below it; the title goes to the host.
 */
public abstract class BasePage extends Fragment implements ModuleRef {

    public TemplateDefinition template;
    public int moduleId;
    /** 0 for the home page, one more for each page opened from a page. */
    public int depth;
    /** Id of the header image, which the page's content sits below. */
    protected int headerId;

    private RelativeLayout pageLayout;
    private TextView loadingView;

    @Override
    public int getTemplateId() {
        return template.moduleType;
    }

    @Override
    public int getModuleId() {
        return moduleId;
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater);
    }

    protected View createView(LayoutInflater inflater) {
        pageLayout = new RelativeLayout(getActivity());
        ScalableImageView headerImage = new ScalableImageView(getActivity());
        headerImage.setId(R.id.page_header);
        pageLayout.addView(headerImage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        headerId = R.id.page_header;
        setupHeaderImage(pageLayout, headerImage, headerId);
        populateLayout(pageLayout);
        setupTitle();
        return pageLayout;
    }

    public abstract void populateLayout(RelativeLayout layout);

    /**
     * Image 1 of the module at the app's aspect ratio, through Picasso; hidden when there is none.
     * Tapping it shows the image whole.
     */
    protected void setupHeaderImage(RelativeLayout layout, ScalableImageView imageView, int headerId) {
        AppResources res = AppResources.getInstance(getContext());
        String url = res.getImageUrl(template.moduleType, moduleId, 1);
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.aspectRatio = res.getAspectRatio();
        Picasso.with(getContext()).load(ApiConfig.imageBaseUrl + url).transform(new CenterCropTransform(imageView)).into(imageView);
        imageView.setContentDescription(getString(R.string.view_full_image));
        imageView.setOnClickListener(view -> new FullImageView(getActivity(), ApiConfig.imageBaseUrl + url).show());
    }

    /**
     * The title is field 1 of the module.
     */
    protected void setupTitle() {
        showTitle(AppResources.getInstance(getContext()).getString(template.moduleType, moduleId, 1));
    }

    protected void showTitle(String title) {
        getMainActivity().setTitle(title);
    }

    /**
     * The title, and the subtitles one a line below the header, above the page's content.
     */
    protected void showTitleWithSubtitles(String title, String[] subtitles) {
        showTitle(title);
        TextView view = new TextView(getActivity());
        view.setId(View.generateViewId());
        view.setText(TextUtils.join("\n", subtitles));
        int padding = AppUtils.dpToPx(12, getContext());
        view.setPadding(padding, padding / 2, padding, padding / 2);
        for (int i = 0; i < pageLayout.getChildCount(); i++) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageLayout.getChildAt(i).getLayoutParams();
            if (params.getRules()[RelativeLayout.BELOW] == headerId) params.addRule(RelativeLayout.BELOW, view.getId());
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, headerId);
        pageLayout.addView(view, params);
    }

    /**
     * Opens a module one level below this page.
     */
    public void openModule(int templateId, int moduleId, Object data) {
        Navigator.navigate(getActivity(), getMainActivity(), templateId, moduleId, data, depth + 1, 0);
    }

    /**
     * Covers the page with the message until hideLoading.
     */
    protected void showLoading(String message) {
        hideLoading();
        loadingView = new TextView(getActivity());
        loadingView.setText(message);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setBackgroundColor(0xeeffffff);
        pageLayout.addView(loadingView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void hideLoading() {
        if (loadingView != null) pageLayout.removeView(loadingView);
        loadingView = null;
    }
}
