/*
 * Holds one link's URL in rich text; a tap hands it to the host's openUrl with a null second
 * argument instead of the default link handling.
 */
package au.com.welvavan.evie.Core;

import android.text.style.ClickableSpan;
import android.view.View;

import au.com.welvavan.evie.Models.NavigationCallbacks;

/**
 * A link in rich text that the host opens.
 */
class HostLinkSpan extends ClickableSpan {

    final NavigationCallbacks host;
    final String url;

    HostLinkSpan(NavigationCallbacks host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        host.openUrl(url, null);
    }
}
