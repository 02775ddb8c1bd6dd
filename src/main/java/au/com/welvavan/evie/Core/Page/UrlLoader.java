/*
 * Loads the web page URL plus the app query string into the page's webView. WebPage.populateLayout
 * posts it with a 300 ms delay, so the page's webView must already be set.
 */
package au.com.welvavan.evie.Core.Page;

import au.com.welvavan.evie.Models.ApiConfig;
import au.com.welvavan.evie.Models.AppResources;

class UrlLoader implements Runnable {

    final WebPage page;


    UrlLoader(WebPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        AppResources res = AppResources.getInstance(page.getActivity());

        String url = ApiConfig.getWebPageUrl() + AppResources.getQueryString(page.getActivity());

        page.webView.loadUrl(url);
    }
}
