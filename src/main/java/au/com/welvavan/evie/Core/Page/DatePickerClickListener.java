/*
 * Opens a date picker dialog set to today, with FilterPage as the callback for the chosen date.
 * Each date from the page's date filters is highlighted, and the dialog is tinted with the page's
 * picker colour and set not to vibrate.
 */
package au.com.welvavan.evie.Core.Page;

import android.view.View;

import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.modules.DateFilter;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

class DatePickerClickListener implements View.OnClickListener {

    final FilterPage page;
    final SimpleDateFormat dateFormat;

    DatePickerClickListener(FilterPage page, SimpleDateFormat dateFormat) {
        this.page = page;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onClick(View v) {
        // init today as default date

        java.util.Calendar[] highlightedDates = new java.util.Calendar[page.dateFilters.size()];
        // Each filter's module string is parsed with the given format. A string that fails to
        // parse is skipped, leaving a null slot at that filter's index in the highlighted array.
        for (DateFilter day : page.dateFilters) {
            String dateText = AppResources.getInstance(page.getContext()).getModuleString(day, 2);
            try {
                Date date = dateFormat.parse(dateText);
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(date);

                // indexOf returns the first equal entry, so the slot matches the filter's position
                // in dateFilters.
                highlightedDates[page.dateFilters.indexOf(day)] = calendar;
            } catch (Exception ex) {
            }
        }

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(page,
                calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH)
        );
        dpd.setHighlightedDays(highlightedDates);
        dpd.setOkColor(page.pickerColor);
        dpd.setCancelColor(page.pickerColor);
        dpd.setAccentColor(page.pickerColor);
        dpd.vibrate(false);
        // Shown through the activity's framework fragment manager under the tag "datePicker".
        dpd.show(page.getActivity().getFragmentManager(), "datePicker");
    }
}
