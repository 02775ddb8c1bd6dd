/*
 * Hosts a WebView that fills the space between the header and either the footer or the parent's
 * bottom. It loads the web page URL after a 300 ms delay, and again whenever scheduleUrlLoad runs.
 * WebPageClient shows progress around each load and hands links starting with callback: to
 * handleCallback. handleCallback turns the JSON payload into a PageDefinition and pushes it one
 * level deeper.
 */
package au.com.welvavan.evie.Core.Page;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import au.com.welvavan.evie.Core.base.BaseWebViewPage;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.AppUtils;
import au.com.welvavan.evie.Models.DebugLog;
import au.com.welvavan.evie.Models.ScalableImageView;
import au.com.welvavan.evie.navigation.PageDefinition;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPage extends BaseWebViewPage {

    WebView webView;
    final Handler handler = new Handler();


    /**
     * data must be a JSON object whose data field is a string that PageDefinition can parse.
     * Invalid outer JSON shows the request-failed toast. A missing data field, or a JSONException
     * from parse, returns with no navigation and no message.
     */
    void handleCallback(String data) {

        try {
            JSONObject jsonMessage = new JSONObject(data);
            PageDefinition message = new PageDefinition();
            try {
                message.parse(jsonMessage.getString("data"));
            } catch (JSONException e) {
                return;
            }

            getMainActivity().pushPage(message, depth + 1, true);

        } catch (JSONException e) {
            Toast.makeText(getActivity(), AppResources.getInstance(getContext()).getMessage(DebugLog.REQUEST_FAILED), Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void populateLayout(RelativeLayout layout) {

        webView = new WebView(getActivity());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // headerId anchors the top. A footerId above 0 anchors the bottom to the footer; otherwise
        // the view reaches the parent's bottom.
        params.addRule(RelativeLayout.BELOW, this.headerId);

        webView.setBackgroundColor(Color.WHITE);
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setUserAgentString(AppUtils.getUserAgent(webView));

        if (footerId > 0) params.addRule(RelativeLayout.ABOVE, this.footerId);
        else params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        webView.setLayoutParams(params);
        // From this line on, WebPageClient is the client in effect.
        webView.setWebViewClient(new WebPageClient(this));

        // The first load is deferred 300 ms. UrlLoader reads page.webView, which is already
        // assigned at this point.
        handler.postDelayed(new UrlLoader(this), 300);

        layout.addView(webView);
        layout.setBackgroundColor(Color.WHITE);

        configureWebView(webView, null);
    }

    @Override
    protected void setupHeaderImage(RelativeLayout parent, ScalableImageView imageView, int bottomToId) {
        AppResources res = AppResources.getInstance(getActivity());

        addScalableImageWithText(parent, imageView, bottomToId, res.getMessage(61));
    }

    @Override
    protected void setupTitle() {
        AppResources res = AppResources.getInstance(getActivity());
        showTitle(res.getString(70, 1, 1));
    }

    @Override
    protected void scheduleUrlLoad() {
        super.scheduleUrlLoad();

        // Queues another load after the base scheduling, through SafeUrlLoader, with the same 300
        // ms delay.
        handler.postDelayed(new SafeUrlLoader(this), 300);
    }
}
