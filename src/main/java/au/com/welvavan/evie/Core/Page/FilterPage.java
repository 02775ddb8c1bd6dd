package au.com.welvavan.evie.Core.Page;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import au.com.welvavan.evie.Core.ButtonListBuilder;
import au.com.welvavan.evie.Core.ModuleClickListener;
import au.com.welvavan.evie.Core.base.BaseContentFragment;
import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.modules.ModuleLookup;
import ie.eventhaus.isl.isl.R;

/**
 * Lists the sessions (template 22) the module links to, once their tags (template 5) are loaded,
 * with a filter menu: a group of tag check boxes for each of the module's categories (template 4
 * children; the first four fill groupFilter, typeFilter, dayFilter and timeFilter), a keyword and
 * a day picked in a date picker that highlights the sessions' days.
 */
public class FilterPage extends BaseContentFragment implements DatePickerDialog.OnDateSetListener {

    View filterMenu;
    boolean filterMenuVisible;
    EditText keywordField;
    /** Check box keys (tags) of the ticked boxes. */
    ArrayList<Integer> selectedIds;
    HashMap<Integer, CheckBox> checkBoxes;
    ArrayList<FilterOption> filterOptions;
    /** Ticked tag ids of each category. */
    ArrayList<Integer> groupFilter, typeFilter, dayFilter, timeFilter;
    /** The days (a session's parent, field 2 "yyyy-MM-dd") that have sessions. */
    ArrayList<DateFilter> dateFilters;
    /** Start of the picked day in ms, 0 for none. */
    long selectedDate;
    /** Colour of the date picker. */
    int pickerColor;
    /** Feature 22's flags; bit 1: the keyword also matches a session's text (field 2). */
    int matchFilterFlags;

    final View.OnClickListener closeMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            filterMenuVisible = false;
            filterMenu.setVisibility(View.GONE);
        }
    };

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private ArrayList<DateFilter> items;
    private final HashMap<Integer, ArrayList<Integer>> itemTags = new HashMap<Integer, ArrayList<Integer>>();
    private final HashMap<Integer, String> itemDates = new HashMap<Integer, String>();
    private LinearLayout itemLayout;
    private TextView indicator;
    private TextView dateButton;

    /**
     * The filter bar and the list; the menu over them, hidden. The list shows once the loader
     * has loaded the tags.
     */
    @Override
    public void populateLayout(RelativeLayout layout) {
        super.populateLayout(layout);
        AppResources res = AppResources.getInstance(getContext());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        selectedIds = new ArrayList<Integer>();
        checkBoxes = new HashMap<Integer, CheckBox>();
        filterOptions = new ArrayList<FilterOption>();
        groupFilter = new ArrayList<Integer>();
        typeFilter = new ArrayList<Integer>();
        dayFilter = new ArrayList<Integer>();
        timeFilter = new ArrayList<Integer>();
        dateFilters = new ArrayList<DateFilter>();
        selectedDate = 0;
        pickerColor = res.getThemeColor(11);

        View bar = inflater.inflate(R.layout.filter_bar, contentLayout, false);
        contentLayout.addView(bar);
        indicator = (TextView) bar.findViewById(R.id.filter_indicator);
        bar.findViewById(R.id.filter_show).setOnClickListener(new ShowFilterListener(this));
        bar.findViewById(R.id.filter_reset).setOnClickListener(new ResetClickListener(this));
        itemLayout = new LinearLayout(getActivity());
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(itemLayout);
        showFiltersInactive();

        filterMenu = inflater.inflate(R.layout.filter_menu, layout, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, headerId);
        layout.addView(filterMenu, params);
        filterMenu.setVisibility(View.GONE);
        keywordField = (EditText) filterMenu.findViewById(R.id.filter_keyword);
        dateButton = (TextView) filterMenu.findViewById(R.id.filter_date);
        dateButton.setOnClickListener(new DatePickerClickListener(this, dateFormat));
        filterMenu.findViewById(R.id.filter_apply).setOnClickListener(new ApplyFilterListener(this));
        filterMenu.findViewById(R.id.filter_clear).setOnClickListener(new ClearSelectionListener(this));
        filterMenu.findViewById(R.id.filter_close).setOnClickListener(closeMenuListener);

        ButtonListBuilder menuBuilder = new ButtonListBuilder(getActivity(), (ViewGroup) filterMenu.findViewById(R.id.filter_options));
        ArrayList<DateFilter> categories = ModuleLookup.getChildItems(getContext(), template.moduleType, moduleId, 4);
        List<ArrayList<Integer>> lists = Arrays.asList(groupFilter, typeFilter, dayFilter, timeFilter);
        for (int i = 0; i < categories.size() && i < lists.size(); i++) {
            addFilterOption(menuBuilder, res, categories.get(i), lists.get(i));
        }

        items = ModuleLookup.getLinkedItems(getContext(), template.moduleType, moduleId, 22);
        HashSet<String> days = new HashSet<String>();
        for (DateFilter item : items) {
            DateFilter day = ModuleLookup.findParent(getContext(), item.getTemplateId(), item.getModuleId());
            if (day != null && day.getTemplateId() == 23) day = ModuleLookup.findParent(getContext(), day.getTemplateId(), day.getModuleId());
            String date = res.getModuleString(day, 2);
            itemDates.put(item.getModuleId(), date);
            if (date.length() > 0 && days.add(date)) dateFilters.add(day);
        }

        showLoading(res.getMessage(8));
        new FilterDataLoader(this, getContext(), itemTags, 22) {
            @Override
            public void onLoaded() {
                super.onLoaded();
                hideLoading();
                applyFilters(null, null, null, null, "");
            }
        }.execute();
    }

    /**
     * A heading (field 1 of the category) and a check box per tag under it. A box's key is its
     * index in checkBoxes.
     */
    private void addFilterOption(ButtonListBuilder builder, AppResources res, DateFilter category, ArrayList<Integer> selected) {
        builder.addHeading(res.getModuleString(category, 1), false, false);
        FilterOption option = new FilterOption();
        for (DateFilter tag : ModuleLookup.getChildItems(getContext(), category.getTemplateId(), category.getModuleId(), 5)) {
            CheckBox box = new CheckBox(getActivity());
            box.setText(res.getModuleString(tag, 1));
            box.setTag(checkBoxes.size());
            checkBoxes.put(checkBoxes.size(), box);
            box.setOnCheckedChangeListener(new CheckBoxChangeListener(this, selected, tag.getModuleId(), box));
            option.checkBoxes.add(box);
            builder.addView(box);
        }
        filterOptions.add(option);
    }

    /**
     * Lists the sessions that match everything given: a tag in each list that is not null or
     * empty, the keyword (ignoring case) in the title, or in the text with flag bit 1, and the
     * picked day.
     */
    void applyFilters(List<Integer> groups, List<Integer> types, List<Integer> days, List<Integer> times, String keyword) {
        AppResources res = AppResources.getInstance(getContext());
        String word = keyword.toLowerCase(Locale.getDefault());
        String date = selectedDate == 0 ? null : dateFormat.format(new Date(selectedDate));
        itemLayout.removeAllViews();
        ButtonListBuilder builder = new ButtonListBuilder(getActivity(), itemLayout);
        for (DateFilter item : items) {
            String title = res.getModuleString(item, 1);
            String text = res.getModuleString(item, 2);
            boolean found = title.toLowerCase(Locale.getDefault()).contains(word)
                    || ((matchFilterFlags & 1) != 0 && text.toLowerCase(Locale.getDefault()).contains(word));
            if (found && hasTag(item, groups) && hasTag(item, types) && hasTag(item, days) && hasTag(item, times)
                    && (date == null || date.equals(itemDates.get(item.getModuleId())))) {
                builder.addButton(getActivity().getLayoutInflater(), title, text, new ModuleClickListener(this, item.getTemplateId(), item.getModuleId()), item);
            }
        }
    }

    private boolean hasTag(DateFilter item, List<Integer> tagIds) {
        if (tagIds == null || tagIds.isEmpty()) return true;
        ArrayList<Integer> tags = itemTags.get(item.getModuleId());
        if (tags != null) {
            for (Integer id : tagIds) {
                if (tags.contains(id)) return true;
            }
        }
        return false;
    }

    void showFiltersActive() {
        indicator.setText(R.string.filters_active);
        indicator.setTextColor(Color.WHITE);
        indicator.setBackgroundColor(AppResources.getInstance(getContext()).getThemeColor(11));
    }

    void showFiltersInactive() {
        indicator.setText(R.string.filters_inactive);
        indicator.setTextColor(Color.DKGRAY);
        indicator.setBackgroundColor(Color.LTGRAY);
    }

    /**
     * The date button shows the picked day, which reset may have cleared while the menu was
     * hidden.
     */
    void onFilterMenuShown() {
        showSelectedDate();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, monthOfYear, dayOfMonth);
        selectedDate = calendar.getTimeInMillis();
        showSelectedDate();
    }

    private void showSelectedDate() {
        if (selectedDate == 0) dateButton.setText(R.string.filter_any_date);
        else dateButton.setText(dateFormat.format(new Date(selectedDate)));
    }
}
