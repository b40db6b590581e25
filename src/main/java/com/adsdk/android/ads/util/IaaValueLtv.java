/*
 * Holds the per-day flags for the four revenue-tier events, which AdValueUtils stores as JSON; a
 * true flag means that tier has not fired yet today.
 */
package com.adsdk.android.ads.util;

import java.io.Serializable;

public class IaaValueLtv implements Serializable {
    private boolean top10;
    private boolean top20;
    private boolean top30;
    private boolean top40;

    /**
     * A new instance starts with every tier pending, which is also what a cleared day state reads
     * back as.
     */
    public IaaValueLtv() {
        top10 = true;
        top20 = true;
        top30 = true;
        top40 = true;
    }

    public boolean isTop10() {
        return top10;
    }

    public void setTop10(boolean top10) {
        this.top10 = top10;
    }

    public boolean isTop20() {
        return top20;
    }

    public void setTop20(boolean top20) {
        this.top20 = top20;
    }

    public boolean isTop30() {
        return top30;
    }

    public void setTop30(boolean top30) {
        this.top30 = top30;
    }

    public boolean isTop40() {
        return top40;
    }

    public void setTop40(boolean top40) {
        this.top40 = top40;
    }

    @Override
    public String toString() {
        return "IaaValueLtv{" +
                "top10=" + top10 +
                ", top20=" + top20 +
                ", top30=" + top30 +
                ", top40=" + top40 +
                '}';
    }
}
