package au.com.welvavan.evie.Core.Page;

import android.view.View;

import au.com.welvavan.evie.Models.AppResources;
import au.com.welvavan.evie.Models.filter.DateFilter;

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
        for (DateFilter mf : page.dateFilters) {
            String dateText = AppResources.getInstance(page.l()).getDateText(mf, 2);
            try {
                Date date = dateFormat.parse(dateText);
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(date);

                highlightedDates[page.dateFilters.indexOf(mf)] = calendar;
            } catch (Exception ex) {
            }
        }

        // The picker opens on the current date, and the page receives the date-set callback.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance((FilterPage) page,
                calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH), calendar.get(java.util.Calendar.DAY_OF_MONTH)
        );
        dpd.a(highlightedDates);
        dpd.c(page.pickerDays);
        dpd.d(page.pickerDays);
        dpd.b(page.pickerDays);
        dpd.a(false);
        dpd.show(page.n().getFragmentManager(), "datePicker");
    }
}
