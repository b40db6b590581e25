/*
 * Keeps a running total of ad lifetime value in SharedPreferences and reports a rounded form of it
 * to KeywordsManager whenever that rounded string changes.
 */
package com.adsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.util.AdSdkLog;

import java.util.Locale;

public abstract class LtvTracker {
    /**
     * Non-positive amounts are ignored; the total is stored as a float, so it is rounded to float
     * precision on each write.
     */
    public static void trackLtv(double ltv) {
        if (ltv <= 0) return;
        final Context context = AdSdkConfig.appContext;
        if (context == null) return;
        final SharedPreferences preferences = context.getSharedPreferences("OxSDK_ad_ltv", Context.MODE_PRIVATE);
        final double oldLtv = preferences.getFloat("pref_key_ad_ltv", 0.0f);
        final double newLtv = oldLtv + ltv;
        preferences.edit().putFloat("pref_key_ad_ltv", ((float) newLtv)).apply();
        AdSdkLog.i("LTV => " + newLtv);
        String oldLtvVal = formatLtv(oldLtv);
        String nowLtvVal = formatLtv(newLtv);
        // Reports only when the formatted bucket changes; for example, 3.41 plus 0.05 stays "3.4",
        // while 3.48 plus 0.05 becomes "3.5".
        if (!oldLtvVal.equals(nowLtvVal)) {
            KeywordsManager.getInstance().setLtvValue(context, nowLtvVal);
        }
    }

    public static double getTotalLtv() {
        final Context context = AdSdkConfig.appContext;
        // Returns -1.0 when no app context is set yet, to tell that case apart from a real total
        // of 0.
        if (context == null) return -1.0;
        final SharedPreferences preferences = context.getSharedPreferences("OxSDK_ad_ltv", Context.MODE_PRIVATE);
        return preferences.getFloat("pref_key_ad_ltv", 0.0f);
    }

    /**
     * Below 20 the value is truncated, not rounded, to one decimal, so 3.47 gives "3.4"; from 20
     * up only the integer part is kept, so 23.9 gives "23".
     */
    public static String formatLtv(double ltv) {
        String ltvVal;
        if (ltv < 20) {
            int point = ((int) (ltv * 10)) % 10;
            ltvVal = String.format(Locale.getDefault(), "%d.%d", (int) ltv, point);
        } else {
            ltvVal = String.valueOf((int) ltv);
        }
        return ltvVal;
    }
}
