package au.com.welvavan.evie.Models.web;

/**
 * An object that a web page's scripts reach as "app" (its @JavascriptInterface methods).
 */
public interface WebViewCallback {
}
