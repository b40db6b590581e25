/*
 * Provides static logging helpers under one Logcat tag, plus two routines that dump details of
 * AdMob and AppLovin MAX ad load failures. Only w and e write to Logcat, and only after
 * setDebugEnable(true); v, d and i have empty bodies, so their messages are dropped. The two
 * failure dumpers build their text through d, and each wraps its work in a catch-all so that
 * inspecting an error object can never throw back into the ad callback.
 */
package com.adsdk.android.ads.util;

import android.util.Log;

import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public class AdSdkLog {

    /**
     * Every message goes out under this one tag; the two-argument overloads fold the caller's tag
     * into the message text instead.
     */
    public static final String TAG = "OxAdSdk";

    /**
     * Static and shared by the whole process. It starts false, so nothing is logged until
     * setDebugEnable(true) is called.
     */
    private static boolean sDebugEnable = false;

    public static void v(String msg) {
    }

    public static void d(String msg) {
    }

    public static void i(String msg) {
    }

    public static void w(String msg) {
        if (sDebugEnable)
            Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (sDebugEnable)
            Log.e(TAG, msg);
    }


    public static void v(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
        // The caller's tag becomes a bracketed prefix: w("Banner", "timeout") logs "[Banner]
        // timeout" under the shared tag.
        if (sDebugEnable)
            Log.w(TAG, "[" + tag + "] " + msg);
    }


    public static void e(String tag, String msg) {
        if (sDebugEnable)
            Log.e(TAG, "[" + tag + "] " + msg);
    }

    /**
     * Reports the code and message first, then the response id, adapter and extras, then one line
     * per adapter response when response info exists; any Throwable, including a null error, is
     * caught and reported as a single line.
     */
    public static void logAdmobLoadFailInfo(LoadAdError error) {
        try {
            d("Admob LoadFail Code: " + error.getCode() + " Msg: " + error.getMessage());

            ResponseInfo responseInfo = error.getResponseInfo();
            // Without response info there is no waterfall to report, so only the code line is
            // produced.
            if (responseInfo == null) {
                return;
            }

            d("Waterfall Name: " + responseInfo.getMediationAdapterClassName() + " and Response Id: " + responseInfo.getResponseId());
            d("Waterfall Response Extras was: " + responseInfo.getResponseExtras());

            for (AdapterResponseInfo adapterResponse : responseInfo.getAdapterResponses()) {
                // If getAdError() returns null, toString throws NullPointerException; the catch
                // below reports it and the remaining adapters are skipped.
                d("Network -> " + adapterResponse.getAdapterClassName() + "...latency: " + adapterResponse.getLatencyMillis()
                        + "...credentials: " + adapterResponse.getCredentials() + " milliseconds...error: " + adapterResponse.getAdError().toString());
            }

        } catch (Throwable e) {
            d("logAdmobLoadFailInfo error" + e.getMessage());
        }
    }


    /**
     * The MAX counterpart reports the code and message, the waterfall name, test name and latency,
     * then one line per mediated network, all inside the same catch-all.
     */
    public static void logMaxLoadFailInfo(MaxError error) {
        try {
            d("Max LoadFail Code: " + error.getCode() + " Msg: " + error.getMessage());
            MaxAdWaterfallInfo info = error.getWaterfall();
            // A missing waterfall ends the report after the code line.
            if (info == null) {
                return;
            }
            d("Waterfall Name: " + info.getName() + " and Test Name: " + info.getTestName());
            d("Waterfall latency was: " + info.getLatencyMillis() + " milliseconds");

            for (MaxNetworkResponseInfo adapterResponse : info.getNetworkResponses()) {
                d("Network -> " + adapterResponse.getMediatedNetwork() + "...latency: " + adapterResponse.getLatencyMillis()
                        + "...credentials: " + adapterResponse.getCredentials() + " milliseconds...error: " + adapterResponse.getError());
            }

        } catch (Throwable e) {
            d("logMaxLoadFailInfo error" + e.getMessage());
        }
    }


    /**
     * Takes effect immediately for all later calls, because every w and e call checks the flag.
     */
    public static void setDebugEnable(boolean enable) {
        sDebugEnable = enable;
    }
}
