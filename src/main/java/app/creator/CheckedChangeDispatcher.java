/*
 * Routes checkbox and chip toggles to one of three handlers chosen by kind, casting owner to the
 * matching type. For the calendar form it records allDay, hides or restores the time inputs and
 * moves both calendars to midnight. For the Wi-Fi form it switches the password field between
 * masked and plain text. For a GroupChip it updates the chip's selection group first and then
 * forwards the event to a further listener if one is set.
 */
package app.creator;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import chipgroup.GroupCheckedListener;

import com.google.android.material.chip.Chip;

import java.util.Calendar;

import selection.CheckedStateListener;
import selection.SelectionGroup;

/*
 * kind 0: all-day checkbox of the calendar form,
 * kind 1: password visibility toggle,
 * any other kind: checked state of a chip.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Cast by kind: CalendarCreatorFragment for 0, WifiCreatorFragment for 1, Chip otherwise; a
     * mismatch throws ClassCastException on the first toggle.
     */
    public final Object owner;

    public CheckedChangeDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                CalendarCreatorFragment fragment = (CalendarCreatorFragment) this.owner;
                fragment.allDay = isChecked;
                View startTime = fragment.startTime;
                // Before onCreateView binds the views these fields are null; allDay is still
                // recorded but visibility and calendars stay as they are.
                if (startTime != null && fragment.endTime != null) {
                    if (isChecked) {
                        // Visibility 4 is View.INVISIBLE, so the hidden views keep their layout
                        // space and the form does not shift.
                        startTime.setVisibility(4);
                        fragment.endTime.setVisibility(4);
                        ImageView startTimeIndicator = fragment.startTimeIndicator;
                        if (startTimeIndicator != null && fragment.endTimeIndicator != null) {
                            startTimeIndicator.setVisibility(4);
                            fragment.endTimeIndicator.setVisibility(4);
                        }
                        Calendar startCalendar = fragment.startCalendar;
                        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE; zeroing them makes an
                        // all-day event run from midnight of the start date to midnight of the end
                        // date.
                        startCalendar.set(11, 0);
                        startCalendar.set(12, 0);
                        Calendar endCalendar = fragment.endCalendar;
                        endCalendar.set(11, 0);
                        endCalendar.set(12, 0);
                    } else {
                        // Visibility 0 is View.VISIBLE; the time texts are cleared, so they show
                        // blank and, with allDay false, are required again.
                        startTime.setVisibility(0);
                        fragment.startTime.setText(null);
                        fragment.endTime.setVisibility(0);
                        fragment.endTime.setText(null);
                    }
                }
                return;
            }
            case 1: {
                WifiCreatorFragment holder = (WifiCreatorFragment) this.owner;
                // Checked means masked: checked uses PasswordTransformationMethod and unchecked
                // shows the characters.
                holder.passwordInput.setTransformationMethod(isChecked ? PasswordTransformationMethod.getInstance()
                        : HideReturnsTransformationMethod.getInstance());
                EditText passwordField = holder.passwordInput;
                // Puts the caret after the last character once the transformation method has been
                // swapped.
                passwordField.setSelection(passwordField.getText().length());
                return;
            }
            default: {
                chipgroup.GroupChip chip = (chipgroup.GroupChip) this.owner;
                CheckedStateListener internalListener = chip.l;
                if (internalListener != null) {
                    SelectionGroup group = (SelectionGroup) ((GroupCheckedListener) internalListener).group;
                    // A check calls select and an uncheck calls deselect with the group's
                    // requireSelection flag; notifyChanged runs only when that call returns true.
                    if (isChecked ? group.select(chip) : group.deselect(chip, group.requireSelection)) {
                        group.notifyChanged();
                    }
                }
                // Forwarded after the group update on every toggle, whether or not the group
                // reported a change.
                CompoundButton.OnCheckedChangeListener listener = chip.k;
                if (listener != null) {
                    listener.onCheckedChanged(button, isChecked);
                }
                return;
            }
        }
    }
}
