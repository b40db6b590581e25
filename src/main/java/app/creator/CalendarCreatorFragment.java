/*
 * Builds a calendar-event QR code from a form with a title, start and end date and time, a
 * location and a description. onCreateView binds the views and wires the four date and time views
 * to DateTimeClickListener, whose pickers write into startCalendar and endCalendar. It also wires
 * the all-day checkbox to CheckedChangeDispatcher, which sets allDay. requiredFields tells the
 * base class which inputs must be filled, and drops the two time fields while allDay is set.
 * validate runs the base checks and rejects an end before the start; otherwise it builds VEVENT
 * text, encodes and caches the bitmap, saves a history row and opens CreatorResultActivity.
 */
package app.creator;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.views.VisibilityObservableImageView;

import app.analytics.Analytics;
import app.dispatch.DialogButtonClickListener;
import common.StringConcat;
import app.common.ExportUtil;
import app.callback.MultiCallbackDispatcher;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CalendarCreatorFragment extends BaseCreatorFragment {
    /**
     * Written only by CheckedChangeDispatcher kind 0 and read by requiredFields, so toggling it
     * changes which inputs are required.
     */
    public boolean allDay;
    public TextView endDate;
    public ImageView endTimeIndicator;
    public TextView endTime;
    public EditText eventTitle;
    public EditText location;
    public EditText description;
    public TextView startDate;
    public TextView startTime;
    public ImageView startTimeIndicator;
    /**
     * Starts at the current moment; DateSetListener sets the day, TimeSetListener and the all-day
     * toggle set the hour and minute.
     */
    public final Calendar startCalendar = Calendar.getInstance();
    public final Calendar endCalendar = Calendar.getInstance();

    @Override
    public final HashMap<Integer, Integer> requiredFields() {
        // Keys are input view ids and values are the ids of the indicator images that flag those
        // inputs when empty.
        HashMap<Integer, Integer> fieldPairs = new HashMap<>();
        fieldPairs.put(R.id.tv_calendar_start_date, R.id.iv_start_date_empty_indicator);
        fieldPairs.put(R.id.tv_calendar_end_date, R.id.iv_end_date_empty_indicator);
        fieldPairs.put(R.id.et_calendar_event, R.id.iv_calendar_event_empty_indicator);

        if (!allDay) {
            fieldPairs.put(R.id.tv_calendar_start_time, R.id.iv_start_time_empty_indicator);
            fieldPairs.put(R.id.tv_calendar_end_time, R.id.iv_end_time_empty_indicator);
        }

        return fieldPairs;
    }

    @Override
    public final boolean validate() {
        if (super.validate()) {
            // Only a start strictly later than the end is rejected, so equal instants pass; for
            // example, an all-day event on one date has both calendars at midnight and is
            // accepted.
            if (startCalendar.compareTo(endCalendar) > 0) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                AlertDialog dialog = alert.create();
                alert.setMessage(R.string.creator_calendar_time_compare_failure_toast);
                alert.setPositiveButton(R.string.button_ok, new DialogButtonClickListener(dialog, 2));
                alert.show();
            } else {
                String eventName = eventTitle.getText().toString();
                String eventLocation = location.getText().toString();
                String eventDescription = description.getText().toString();
                // Times are rendered in UTC with the seconds written as a literal 00 and a literal
                // trailing Z; a start at 09:05 UTC gives the date digits followed by T090500Z.
                DateFormat df = new SimpleDateFormat("yyyyMMdd'T'HHmm'00Z'", Locale.getDefault());
                df.setTimeZone(TimeZone.getTimeZone("UTC"));

                // For title "Party" the text starts "BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:", and
                // each field sits on its own line; an empty location or description still writes
                // its empty key.
                String text = StringConcat.newBuilder("BEGIN:VEVENT\nSUMMARY:", eventName, "\nDTSTART:") + df.format(startCalendar.getTime())
                        + "\nDTEND:" + df.format(endCalendar.getTime())
                        + "\nLOCATION:" + eventLocation + "\nDESCRIPTION:" + eventDescription + "\nEND:VEVENT";
                // A null bitmap ends the method with no analytics, history row or navigation.
                Bitmap generated = ExportUtil.encodeQrCode(getActivity(), "TEXT_TYPE", text);

                if (generated != null) {
                    Analytics.logEvent(getActivity(), "create_success_calendar");

                    Uri bitmapURI = ExportUtil.cacheBitmapForSharing(getActivity(), generated);
                    // The history summary uses the device time zone, while the encoded DTSTART and
                    // DTEND above are in UTC.
                    DateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    String content = joinNonEmpty(eventName, dtf.format(startCalendar.getTime()), dtf.format(endCalendar.getTime()), eventLocation, eventDescription);
                    // The returned row id reaches the result screen as a string extra.
                    long id = saveToHistory("CALENDAR", System.currentTimeMillis(), bitmapURI, text, content);

                    Intent intent = new Intent(getActivity(), CreatorResultActivity.class);
                    intent.putExtra("Bitmap", bitmapURI);
                    intent.putExtra("Type", "CALENDAR");
                    intent.putExtra("DBItemId", String.valueOf(id));
                    intent.putExtra("content", content);
                    startActivity(intent);
                }
            }
        }

        // true is returned on every path, including a failed base check and a rejected range.
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_calender_creator, container, false);
        eventTitle = root.findViewById(R.id.et_calendar_event);
        startDate = root.findViewById(R.id.tv_calendar_start_date);
        startTime = root.findViewById(R.id.tv_calendar_start_time);
        endDate = root.findViewById(R.id.tv_calendar_end_date);
        endTime = root.findViewById(R.id.tv_calendar_end_time);
        CheckBox allDayCheckbox = root.findViewById(R.id.checkbox_all_day);
        location = root.findViewById(R.id.et_calendar_location);
        description = root.findViewById(R.id.et_calendar_description);
        startTimeIndicator = root.findViewById(R.id.iv_start_time_empty_indicator);
        endTimeIndicator = root.findViewById(R.id.iv_end_time_empty_indicator);

        // Maps each indicator id to the text view it flags; the title indicator is not included,
        // so no listener is attached to it here.
        HashMap<Integer, TextView> correspondingRequiredStates = new HashMap<>(5);
        correspondingRequiredStates.put(R.id.iv_start_date_empty_indicator, startDate);
        correspondingRequiredStates.put(R.id.iv_start_time_empty_indicator, startTime);
        correspondingRequiredStates.put(R.id.iv_end_date_empty_indicator, endDate);
        correspondingRequiredStates.put(R.id.iv_end_time_empty_indicator, endTime);
        // Each indicator is cast to VisibilityObservableImageView, so the layout must use that
        // type at these four ids or the cast throws.
        for (Map.Entry<Integer, TextView> entry : correspondingRequiredStates.entrySet()) {
            ((VisibilityObservableImageView) root.findViewById(entry.getKey())).setVisibilityChangeListener(new MultiCallbackDispatcher(12, this, entry));
        }

        // One date format and one time format are shared by the start and end listeners, so both
        // dates render alike.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        startDate.setOnClickListener(new DateTimeClickListener(this, dateFormat, 0));
        startTime.setOnClickListener(new DateTimeClickListener(this, timeFormat, 1));
        endDate.setOnClickListener(new DateTimeClickListener(this, dateFormat, 2));
        endTime.setOnClickListener(new DateTimeClickListener(this, timeFormat, 3));
        allDayCheckbox.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
        return root;
    }
}
