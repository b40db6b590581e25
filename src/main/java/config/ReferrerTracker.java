package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;

import app.analytics.Analytics;

/** State of the install-referrer check of the application start. */
public class ReferrerTracker {
    public SharedPreferences preferences;
    public InstallReferrerClient referrerClient;

    /** Logs an install event, with param as its "param" value when given. */
    public static void logEvent(Context context, String name, String param) {
        Bundle bundle = new Bundle();
        if (param != null) {
            bundle.putString("param", param);
        }
        Analytics.logEventWithParams(context, name, bundle);
    }
}
