package au.com.welvavan.evie.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a document, a local file or a URL, under its title in a WebView. LinkOpener.openDocument
 * sets the document and the navigation level (one below the page it was opened from) before the
 * host shows the fragment.
 */
public class DocumentFragment extends Fragment {

    private String title;
    private String file;
    private int navigationLevel;

    public void setDocument(String title, String file) {
        this.title = title;
        this.file = file;
    }

    public void setNavigationLevel(int navigationLevel) {
        this.navigationLevel = navigationLevel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        layout.addView(titleView);

        WebView webView = new WebView(getContext());
        // Links inside the document open here too, and local files may be read.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setAllowFileAccess(true);
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(file);

        return layout;
    }
}
