/*
 * Holds the process-wide Application and a list of started activities, so SDK code can reach a
 * context without being handed one. init stores the Application once, starts SDK initialization
 * and registers lifecycle callbacks. Those callbacks add an activity when it starts and remove it
 * when it is destroyed. getCurrentContext returns the most recently started activity still listed,
 * falling back to appContext.
 */
package com.adsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adsdk.android.ads.util.AdSdkLog;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public abstract class AppContextHolder {

    /**
     * Ordered by start; an activity stays listed from onActivityStarted until it is destroyed, so
     * a stopped activity can still be the last entry.
     */
    public static final ArrayList activityStack = new ArrayList<>();
    public static volatile Application application;
    public static volatile Context appContext;

    public static Context getAppContext() {
        // Prefers appContext and falls back to the Application stored by init; returns null if
        // neither is set.
        return appContext != null ? appContext : application;
    }

    public static Context getCurrentContext() {

        AdSdkLog.d("OxApplicationHelper", "activityList size is " + activityStack.size());

        // The last element is the latest start not yet destroyed: start A, start B, destroy B, and
        // this returns A.
        if (activityStack.size() > 0) {
            return (Context) CollectionsKt.last(activityStack);
        }

        return appContext;
    }

    public static void init(Application application) {
        AdSdkLog.w("OxApplicationHelper", "Application is " + application);

        // Only the first call has any effect, so the SDK is initialized and the callbacks are
        // registered once; later calls do nothing.
        if (AppContextHolder.application == null) {
            AppContextHolder.application = application;

            SdkInitializer.INSTANCE.initialize(0, null);

            AdSdkLog.w("OxApplicationHelper", "app is " + AppContextHolder.application);

            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Added on every start, so an activity started twice appears twice.
                    activityStack.add(activity);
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
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // An activity started more than once is listed more than once.
                    while (activityStack.contains(activity)) {
                        activityStack.remove(activity);
                    }
                }
            });
        }
    }
}
