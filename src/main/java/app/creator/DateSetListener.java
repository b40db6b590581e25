/*
 * Receives the date chosen in a picker opened by DateTimeClickListener, stores it in the calendar
 * form's start calendar for mode 0 and in its end calendar for any other mode, then shows it
 * formatted in the matching date view.
 */
package app.creator;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int mode;
    public final CalendarCreatorFragment fragment;
    public final SimpleDateFormat format;

    public DateSetListener(CalendarCreatorFragment fragment, SimpleDateFormat format, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.format = format;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch (this.mode) {
            case 0: {
                CalendarCreatorFragment creator = this.fragment;
                Calendar calendar = creator.startCalendar;
                // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; the picker's month is
                // zero-based like Calendar's, so it is stored unchanged, and hour and minute are
                // left as they were.
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                creator.startDate.setText(this.format.format(calendar.getTime()));
                break;
            }
            // Any mode other than 0 updates the end date, so mode 1 and any other value behave the
            // same.
            default: {
                CalendarCreatorFragment creator = this.fragment;
                Calendar calendar = creator.endCalendar;
                calendar.set(1, year);
                calendar.set(2, month);
                calendar.set(5, dayOfMonth);
                creator.endDate.setText(this.format.format(calendar.getTime()));
                break;
            }
        }
    }
}
