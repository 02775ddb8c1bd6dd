/*
 * Connects WebView events to WebPage. Page start and finish show and hide the page's progress, and
 * callback: links go to the page instead of navigating. A failed main-frame load is replaced with
 * an inline offline message.
 */
package au.com.welvavan.evie.Core.Page;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

    final WebPage page;


    WebPageClient(WebPage page)
    {
        this.page = page;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Progress shown in onPageStarted is hidden here once the page finishes.
        page.hideProgress();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        page.showProgress();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url.startsWith("callback:")) {
            // The prefix callback: is 9 characters long. For example, callback:{"data":"x"} passes
            // {"data":"x"} on. Returning true keeps the WebView from navigating.
            page.handleCallback(url.substring(9));
            return true;
        }

        // Any other URL gets the default handling.
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * This overload is invoked for any failed request, including sub-resources. Only a failed main
     * frame replaces the whole view with the offline message.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!request.isForMainFrame()) return;

        String offlinePageHtml =
            "<html>" +
            "<head>" +
                "<meta http-equiv=Content-Type content='text/html; charset=utf-8'/>" +
                "<meta name=viewport content='width=device-width, initial-scale=1, maximum-scale=1 user-scalable=no'>" +
                "<title></title>" +
                "<style>" +
                    "body,html{font-family:Arial,Helvetica,sans-serif;font-size:medium;margin:0}" +
                    ".main-wrapper{width:94%;min-height:94%;margin:0 auto;padding:3%}" +
                "</style>" +
            "</head>" +
            "<body>" +
                "<div class='main-wrapper'>" +
                    "<div style='padding-top:20%; text-align:center;'>" +
                        "<p>Unable to connect to the server.</p>" +
                        "<p>Please check your internet connection and try again.</p>" +
                    "</div>" +
                "</div>" +
            "</body>" +
            "<script type='text/javascript'>" +
                "function applyPadding(ratio){ document.getElementsByTagName('body')[0].style.paddingTop = (window.innerWidth * ratio) + 'px'; }" +
            "</script>" +
            "</html>";

        // The offline page is a local string, so it can be shown with no network connection.
        view.loadData(offlinePageHtml, "text/html", null);

        // The page's loading state is also cleared, since this load replaces the failed one.
        page.hideLoading();
    }
}
