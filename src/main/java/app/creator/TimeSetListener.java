/*
 * Handles a time picker's result by writing the chosen hour and minute into one of the calendar
 * fragment's two calendars. It then shows the formatted time in the matching label. pickerId picks
 * the target: 0 means the start calendar and label, and any other value means the end ones.
 */
package app.creator;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int pickerId;
    public final CalendarCreatorFragment owner;
    /**
     * Formats the updated calendar for display.
     */
    public final SimpleDateFormat format;

    public TimeSetListener(CalendarCreatorFragment owner, SimpleDateFormat format, int pickerId) {
        this.pickerId = pickerId;
        this.owner = owner;
        this.format = format;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar;
        TextView timeDisplay;
        switch (pickerId) {
            case 0:
                calendar = owner.startCalendar;
                // Only hour and minute change; the date and seconds keep their earlier values.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                timeDisplay = owner.startTime;
                Date date = calendar.getTime();
                timeDisplay.setText(format.format(date));
                break;
            default:
                // Any pickerId other than 0, including negative values, updates the end fields.
                calendar = owner.endCalendar;
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                timeDisplay = owner.endTime;
                date = calendar.getTime();
                timeDisplay.setText(format.format(date));
        }
    }
}
