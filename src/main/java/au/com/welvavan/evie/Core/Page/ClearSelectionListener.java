/*
 * Clears every filter on FilterPage without applying anything: it unchecks the boxes for selected
 * ids, resets each filter option, and empties the keyword field and selectedIds.
 */
package au.com.welvavan.evie.Core.Page;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

class ClearSelectionListener implements View.OnClickListener {

    final FilterPage page;

    ClearSelectionListener(FilterPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {

        // clear current filters
        List<CheckBox> boxes = new ArrayList<>();
        // Boxes are collected before unchecking, so the loop over selectedIds sees no changes if a
        // box's change listener edits that set.
        for (Integer id : page.selectedIds) {
            if (page.checkBoxes.containsKey(id))
                boxes.add(page.checkBoxes.get(id));
        }
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).setChecked(false);
        }

        // reset filter options
        for (int j = 0; j < page.filterOptions.size(); j++) {
            page.filterOptions.get(j).reset();
        }

        // clear keyword field
        page.keywordField.setText("");

        // clear lookup
        page.selectedIds.clear();
    }
}
