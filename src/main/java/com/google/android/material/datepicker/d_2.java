package com.google.android.material.datepicker;

import java.util.TreeSet;

/** R8-merged holder (not a material class): f holds the list rows that get a native ad (HistoryFragment). */
public final class d_2 {
    public final Object f;

    public d_2() {
        // Sorted set: row positions iterate in ascending order, with no duplicates.
        this.f = new TreeSet<Integer>();
    }
}
