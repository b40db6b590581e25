// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics, not on Maven Central):
// with no Firebase servers, events and user properties are written to the log (tag "FA").
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FA", "Logging event: " + name + ", params: " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.d("FA", "Setting user property: " + name + "=" + value);
    }
}
