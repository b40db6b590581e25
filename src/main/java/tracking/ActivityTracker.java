/*
 * Logs a one-time install event the first time any activity is created, guarded by a preference
 * flag that defaults to true. After that first callback it unregisters itself whatever the flag
 * held, so later activities do not reach it.
 */
package tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.analytics.Analytics;
import prefs.PreferenceUtil;

/**
 * Registered while "pref_bool_first_open_activity" is true: logs the first activity open of the
 * install once, clears the flag and unregisters itself.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    public final Context context;

    public ActivityTracker(Application application, Context context) {
        this.application = application;
        this.context = context;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The TRUE default makes an install with no stored value count as the first open. The cast
        // expects the stored value to be a Boolean.
        if ((Boolean) PreferenceUtil.get(context, "pref_bool_first_open_activity", Boolean.TRUE)) {
            Analytics.logEventWithContext(context, "install_activity_open");
            // Clearing the flag after logging keeps any later tracker from logging the event
            // again.
            PreferenceUtil.put(context, "pref_bool_first_open_activity", Boolean.FALSE);
        }
        // Unregistering happens on both branches, so this runs for exactly one onActivityCreated
        // call.
        application.unregisterActivityLifecycleCallbacks(this);
    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
