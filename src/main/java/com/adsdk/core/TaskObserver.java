/*
 * Callback contract for a task's lifecycle: success, failure with an error and cancellation must
 * be handled, while onStart defaults to doing nothing.
 */
package com.adsdk.core;

import com.adsdk.android.ads.util.error.OxError;

public interface TaskObserver {
    default void onStart(AbstractTask abstractTask) {
    }

    void onSuccess(AbstractTask abstractTask);

    void onFail(AbstractTask abstractTask, OxError oxError);

    void onCancel(AbstractTask abstractTask);
}
