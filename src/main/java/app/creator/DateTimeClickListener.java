/*
 * Opens a date or time picker for the calendar form when one of its four date or time views is
 * tapped: mode 0 for the start date, 1 for the start time, 2 for the end date and any other mode
 * for the end time. Each picker starts from the matching calendar's current values and gets a
 * DateSetListener or TimeSetListener carrying the shared format and a mode of 0 for start or 1 for
 * end.
 */
package app.creator;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateTimeClickListener implements View.OnClickListener {
    public final int mode;
    public final CalendarCreatorFragment fragment;
    public final SimpleDateFormat format;

    public DateTimeClickListener(CalendarCreatorFragment fragment, SimpleDateFormat format, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.format = format;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                CalendarCreatorFragment creator = this.fragment;
                SimpleDateFormat dateFormat = this.format;
                Calendar calendar = creator.startCalendar;
                // Fields 1, 2 and 5 are year, zero-based month and day, so the picker opens on the
                // date already stored.
                DatePickerDialog dialog = new DatePickerDialog(creator.getActivity(), new DateSetListener(creator, dateFormat, 0), calendar.get(1), calendar.get(2), calendar.get(5));
                dialog.show();
                break;
            }
            case 1: {
                CalendarCreatorFragment creator = this.fragment;
                SimpleDateFormat timeFormat = this.format;
                Calendar calendar = creator.startCalendar;
                // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, and the final true gives a 24-hour
                // picker, matching the HH:mm format.
                TimePickerDialog dialog = new TimePickerDialog(creator.getActivity(), new TimeSetListener(creator, timeFormat, 0), calendar.get(11), calendar.get(12), true);
                dialog.show();
                break;
            }
            case 2: {
                CalendarCreatorFragment creator = this.fragment;
                SimpleDateFormat dateFormat = this.format;
                Calendar calendar = creator.endCalendar;
                // Mode 1 makes DateSetListener write into endCalendar and endDate.
                DatePickerDialog dialog = new DatePickerDialog(creator.getActivity(), new DateSetListener(creator, dateFormat, 1), calendar.get(1), calendar.get(2), calendar.get(5));
                dialog.show();
                break;
            }
            // Covers mode 3 and any other value not handled above.
            default: {
                CalendarCreatorFragment creator = this.fragment;
                SimpleDateFormat timeFormat = this.format;
                Calendar calendar = creator.endCalendar;
                TimePickerDialog dialog = new TimePickerDialog(creator.getActivity(), new TimeSetListener(creator, timeFormat, 1), calendar.get(11), calendar.get(12), true);
                dialog.show();
                break;
            }
        }
    }
}
