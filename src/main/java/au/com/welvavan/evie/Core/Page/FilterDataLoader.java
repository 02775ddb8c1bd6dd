/*
 * Async data loader for FilterPage that, once loading finishes, reloads the page's
 * matchFilterFlags from FeatureFlags for key 22.
 */
package au.com.welvavan.evie.Core.Page;

import android.content.Context;

import au.com.welvavan.evie.Models.filter.FeatureFlags;
import au.com.welvavan.evie.Models.loader.AsyncDataLoader;

import java.util.HashMap;

class FilterDataLoader extends AsyncDataLoader {
    final FilterPage page;

    FilterDataLoader(FilterPage page, Context context, HashMap itemTags, int templateId) {
        super(context, itemTags, templateId);
        this.page = page;
    }

    @Override
    public void onLoaded() {
        page.matchFilterFlags = FeatureFlags.load(page.getContext(), 22);
    }
}
