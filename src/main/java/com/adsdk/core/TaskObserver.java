package com.adsdk.core;

import com.adsdk.android.ads.util.error.OxError;

/**
 * These are callbacks for task lifecycle transitions.
 */
public interface TaskObserver {
    void onStart(AbstractTask abstractTask);

    void onSucceeded(AbstractTask abstractTask);

    void onFailed(AbstractTask abstractTask, OxError oxError);
}
