// Stand-in for material's MaterialCalendar as R8 named it (e_2): its month/year selector toggle j() is
// package-private in the served material, so textfield.ClickActionListener case 9 calls this one.
package com.google.android.material.datepicker;

import android.view.View;

public class e_2 {
    public View yearSelector;
    public View daySelector;

    /** Toggles between the day grid and the year list. */
    public void j() {
        if (yearSelector == null || daySelector == null) {
            return;
        }
        boolean showYears = yearSelector.getVisibility() != View.VISIBLE;
        yearSelector.setVisibility(showYears ? View.VISIBLE : View.GONE);
        daySelector.setVisibility(showYears ? View.GONE : View.VISIBLE);
    }
}
