/*
 * Runs the same load as UrlLoader and is posted by WebPage.scheduleUrlLoad with a 300 ms delay.
 * Any exception while building or loading the URL is caught and dropped, leaving the view as it
 * was.
 */
package au.com.welvavan.evie.Core.Page;

import au.com.welvavan.evie.Models.ApiConfig;
import au.com.welvavan.evie.Models.AppResources;

class SafeUrlLoader implements Runnable {

    final WebPage page;

    SafeUrlLoader(WebPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        try {
            AppResources res = AppResources.getInstance(page.getActivity());

            String url = ApiConfig.getWebPageUrl() + AppResources.getQueryString(page.getActivity());

            page.webView.loadUrl(url);
        }
        catch (Exception e)
        {
        }
    }
}
