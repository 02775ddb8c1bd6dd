package au.com.welvavan.evie.Core.Page;

import android.widget.CheckBox;

import java.util.ArrayList;

/**
 * One group of the filter menu: a check box per option. Each box's listener keeps the group's list
 * of ticked ids.
 */
class FilterOption {

    final ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();

    /**
     * Unticks every box, which takes its id off the lists.
     */
    void reset() {
        for (CheckBox box : checkBoxes) box.setChecked(false);
    }
}
