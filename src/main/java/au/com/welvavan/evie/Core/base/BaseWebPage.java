package au.com.welvavan.evie.Core.base;

import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

/**
 * A page that shows content in a web view below the header: the subclass loads it in
 * loadContent and may open links itself in handleLink.
 */
public abstract class BaseWebPage extends BasePage {

    protected WebView webView;

    @Override
    public void populateLayout(RelativeLayout layout) {
        webView = new WebView(getActivity());
        webView.setBackgroundColor(Color.WHITE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LinkClient(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, headerId);
        layout.addView(webView, params);
        loadContent();
    }

    public abstract void loadContent();

    /**
     * True when the page opened the link; otherwise the web view follows it.
     */
    protected boolean handleLink(String url) {
        return false;
    }

    static class LinkClient extends WebViewClient {

        final BaseWebPage page;

        LinkClient(BaseWebPage page) {
            this.page = page;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return page.handleLink(url);
        }
    }
}
