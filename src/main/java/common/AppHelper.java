/*
 * Turns the Play install referrer into an audience code once the referrer client connects.
 * classify parses the referrer string; the listener logs it, stores the code and the fetch flag in
 * the tracker's preferences, then ends the connection. The client and preferences come from
 * AppConfig.referrerTracker, so that tracker must be set before setup finishes; the (int, boolean)
 * constructor only fills sel and flag.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.analytics.Analytics;
import config.AppConfig;
import config.ReferrerTracker;

/**
 * R8-merged helper of the application start.
 * (context, 20): the install-referrer client listener; it classifies the Play referrer, stores
 * the audience type and closes the referrer check ("has_fetched_referrer_version2" = 0).
 * (int, boolean): the product config builder (first = subscription ids, second = one-time ids).
 */
public class AppHelper implements InstallReferrerStateListener {
    /**
     * These audience codes are stored and appended to event names; 20000 is also the fallback for
     * empty or unmatched referrers.
     */
    public static final int AUDIENCE_GP_ORGANIC = 10001;
    public static final int AUDIENCE_APPCROSS = 10002;
    public static final int AUDIENCE_GOOGLE_ADWORDS = 10003;
    public static final int AUDIENCE_THIRD_PART = 20000;

    public final int sel;
    public Context context;
    public Object first;
    public Object second;
    public boolean flag;

    public AppHelper(Context context, int sel) {
        this.context = context;
        this.sel = sel;
    }

    public AppHelper(int sel, boolean flag) {
        this.sel = sel;
        this.flag = flag;
    }

    /** Audience type of a decoded referrer, by the rules of barcode.scanner.InstallReferrerReceiver. */
    public static int classify(String referrer) {
        if (TextUtils.isEmpty(referrer)) {
            return AUDIENCE_THIRD_PART;
        }
        // A bare query without "?" gets one prefixed so Uri can read its parameters:
        // "utm_source=google-play&utm_medium=organic" becomes "?utm_source=..." and classifies as
        // 10001.
        Uri uri = Uri.parse(referrer.contains("?") ? referrer : "?" + referrer);
        String source = uri.getQueryParameter("utm_source");
        String medium = uri.getQueryParameter("utm_medium");
        // The checks run in order, so a referrer matching organic wins even if it also carries
        // campaign ids; Google Ads needs both campaignid and campaigntype to be non-empty.
        if (TextUtils.equals(source, "google-play") && TextUtils.equals(medium, "organic")) {
            return AUDIENCE_GP_ORGANIC;
        }
        if (TextUtils.equals(source, "appcross") && TextUtils.equals(medium, "recommend")) {
            return AUDIENCE_APPCROSS;
        }
        if (!TextUtils.isEmpty(uri.getQueryParameter("campaignid"))
                && !TextUtils.isEmpty(uri.getQueryParameter("campaigntype"))) {
            return AUDIENCE_GOOGLE_ADWORDS;
        }
        return AUDIENCE_THIRD_PART;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        ReferrerTracker tracker = AppConfig.referrerTracker;
        InstallReferrerClient client = tracker.referrerClient;
        SharedPreferences preferences = tracker.preferences;
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                ReferrerDetails details = client.getInstallReferrer();
                String referrer = details.getInstallReferrer();
                int type = classify(referrer);
                ReferrerTracker.logEvent(context, "my_gp_install_" + type, referrer);
                // commit writes synchronously, so both values are on disk before the connection is
                // ended.
                preferences.edit().putInt("com.install.referrer.audiences.type.version2", type).commit();
                preferences.edit().putInt("has_fetched_referrer_version2", 0).commit();
            } catch (Exception e) {
                // A failed read is only logged as get_referrer_error; the preferences are written
                // only after the read and classification succeed.
                Analytics.logEventWithContext(context, "get_referrer_error");
            }
        } else {
            // Not available now: the check stays open and runs again on the next launch.
            ReferrerTracker.logEvent(context, "my_gp_install_response_" + responseCode, null);
        }
        // The connection is ended on every outcome, and any failure to end it is ignored.
        try {
            client.endConnection();
        } catch (Exception ignored) {
        }
    }

    /**
     * A disconnect is ignored, so no reconnect is attempted here.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
