/*
 * Turns a numeric string into an event name and records a value in CommonPrefs under the
 * constant's type string. Stage stores the raw number. Terminated and Score keep running totals.
 * Custom is returned unchanged.
 */
package com.adsdk.android.ads.events;

import android.text.TextUtils;

import com.adsdk.core.CommonPrefs;

public enum EventType {

    Stage("Stage"),

    Terminated("Terminated"),

    Score("Score"),

    Custom("");

    private final String type;

    EventType(String type) {
        this.type = type;
    }

    private String handlerTypeValue(String value) {
        switch (this) {
            case Stage: {
                // Parsing only validates: a non-numeric value throws NumberFormatException. "5"
                // yields "stage_end_5" and stores "5" under "Stage".
                Integer.parseInt(value);
                String stageValue = "stage_end_".concat((value == null) ? "" : value);
                // the raw stage number is stored, not the prefixed value
                CommonPrefs.getInstance().putString(type, value);
                value = stageValue;
                break;
            }
            // With "10" stored and value "5", this stores "15" and yields "Game_finish_15"; Score
            // behaves the same with "Daily_score_".
            case Terminated:
                value = "Game_finish_".concat(handlerValue(value) + "");
                break;
            case Score:
                value = "Daily_score_".concat(handlerValue(value) + "");
                break;
        }
        return value;
    }

    private int handlerValue(String value) {
        // Running total per type key, kept as a string; non-numeric input or a non-numeric stored
        // value throws, and sums wrap on int overflow.
        int temp = Integer.parseInt(value);
        String keepValue = CommonPrefs.getInstance().getString(type, "");
        if (!TextUtils.isEmpty(keepValue)) {
            temp += Integer.parseInt(keepValue);
        }
        CommonPrefs.getInstance().putString(type, temp + "");
        return temp;
    }

    public String from(String s) {
        return handlerTypeValue(s);
    }
}
