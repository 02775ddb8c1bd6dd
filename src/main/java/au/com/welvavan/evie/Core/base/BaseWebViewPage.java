package au.com.welvavan.evie.Core.base;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.welvavan.evie.Models.ScalableImageView;
import au.com.welvavan.evie.Models.web.WebViewCallback;

/**
 * A page whose content is a web view that the subclass adds in populateLayout. The host's
 * progress indicator follows its loads, and it loads again when it comes back from the
 * background.
 */
public abstract class BaseWebViewPage extends BasePage {

    /** Id of a view below the web view; 0 when the page has none. */
    protected int footerId;

    private boolean paused;

    /**
     * Also exposes the callback to the page's scripts as "app" when there is one.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void configureWebView(WebView webView, WebViewCallback callback) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (callback != null) webView.addJavascriptInterface(callback, "app");
    }

    /**
     * The header image with the text on its lower edge, when both are there.
     */
    protected void addScalableImageWithText(RelativeLayout parent, ScalableImageView imageView, int bottomToId, String text) {
        super.setupHeaderImage(parent, imageView, bottomToId);
        if (imageView.getVisibility() != View.VISIBLE || TextUtils.isEmpty(text)) return;

        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0x80000000);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, bottomToId);
        parent.addView(textView, params);
    }

    public void showProgress() {
        getMainActivity().showProgress();
    }

    public void hideProgress() {
        getMainActivity().hideProgress();
    }

    /**
     * Called when the page comes back into view after the app was in the background.
     */
    protected void scheduleUrlLoad() {
        showProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) scheduleUrlLoad();
        paused = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view loads by itself.
        paused = false;
    }
}
