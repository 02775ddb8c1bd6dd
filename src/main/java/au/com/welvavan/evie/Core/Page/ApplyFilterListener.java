/*
 * Handles the apply button on FilterPage: it closes the menu, marks filters active when a
 * checkbox, keyword or date is set, then runs applyFilters with the page's current group, type,
 * day and time filters and keyword.
 */
package au.com.welvavan.evie.Core.Page;

import android.text.TextUtils;
import android.view.View;

class ApplyFilterListener implements View.OnClickListener {
    final FilterPage page;

    ApplyFilterListener(FilterPage page) {
        this.page = page;
    }


    @Override
    public void onClick(View v) {

        page.closeMenuListener.onClick(v);

        // A selectedDate of 0 counts as no date chosen.
        if (page.selectedIds.size() > 0 || !TextUtils.isEmpty(page.keywordField.getText().toString()) || page.selectedDate != 0) {
            page.showFiltersActive();
        }
        else {
            page.showFiltersInactive();
        }
        page.applyFilters(page.groupFilter, page.typeFilter, page.dayFilter, page.timeFilter, page.keywordField.getText().toString());

    }
}
