/*
 * Resets each filter option, clears the date, reapplies with no filters and an empty keyword, and
 * marks filters inactive; checkboxes and the keyword field stay as they are.
 */
package au.com.welvavan.evie.Core.Page;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final FilterPage page;

    ResetClickListener(FilterPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {

        for (FilterOption item : page.filterOptions)
            item.reset();

        page.selectedDate = 0;
        page.applyFilters(null, null, null, null, "");

        page.showFiltersInactive();
    }
}
