/*
 * Loads the stored groups, flattens their entries into one list in group order, and shows the
 * groups through a list adapter below the header. A row tap maps its position back into that flat
 * list and opens the entry's module.
 */
package au.com.welvavan.evie.Core.Page;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import au.com.welvavan.evie.Core.base.BasePage;
import au.com.welvavan.evie.Models.ModuleEntry;
import au.com.welvavan.evie.Models.ModuleGroup;
import au.com.welvavan.evie.Models.ModuleListAdapter;
import au.com.welvavan.evie.Models.ModuleStore;
import au.com.welvavan.evie.Models.modules.DateFilter;

/**
 * The user's schedule: the bookmarked sessions and events (ModuleStore.loadGroups), a header per
 * day. A tapped row opens its module.
 */
public class SchedulePage extends BasePage implements AdapterView.OnItemClickListener {

    /** The entries in row order. */
    private final ArrayList<ModuleEntry> entries = new ArrayList<ModuleEntry>();

    @Override
    public void populateLayout(RelativeLayout layout) {
        ArrayList<ModuleGroup> groups = ModuleStore.loadGroups(getContext());
        // Cleared first so that building the layout again does not append a second copy of every
        // entry.
        entries.clear();
        for (ModuleGroup group : groups) entries.addAll(group.getEntries());

        ListView list = new ListView(getActivity());
        list.setAdapter(new ModuleListAdapter(getActivity(), groups));
        list.setOnItemClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, headerId);
        layout.addView(list, params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used as an index into entries, which were built in the same group
        // order the adapter receives.
        DateFilter module = entries.get(position).getModule();
        openModule(module.getTemplateId(), module.getModuleId(), null);
    }
}
