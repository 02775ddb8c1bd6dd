/*
 * Keeps two selections in step with one checkbox: the group list passed in, which holds id, and
 * the page-wide selectedIds, which holds the checkbox's Integer tag.
 */
package au.com.welvavan.evie.Core.Page;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

class CheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {

    final FilterPage page;
    final ArrayList selected;
    final Integer id;
    final CheckBox checkBox;

    CheckBoxChangeListener(FilterPage page, ArrayList selected, Integer id, CheckBox checkBox) {
        this.page = page;
        this.selected = selected;
        this.id = id;
        this.checkBox = checkBox;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            selected.add(id);
            // Only the page set is checked for duplicates before adding; the group list gets an
            // entry on every checked event.
            if (!page.selectedIds.contains((Integer) checkBox.getTag())) {
                page.selectedIds.add((Integer) checkBox.getTag());
            }
        }
        else {
            // id is an Integer, so remove(Object) is chosen and the value is removed, not the item
            // at that index.
            selected.remove(id);
            if (page.selectedIds.contains((Integer) checkBox.getTag())) {
                page.selectedIds.remove((Integer) checkBox.getTag());
            }
        }
    }
}
