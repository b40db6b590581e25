/*
 * Lifecycle states of a task operation, beginning at INIT.
 */
package com.adsdk.android.ads.util.Task;

public enum OxTaskOperationStatus {
    /**
     * Initial state
     */
    INIT,

    RUNNING,

    SUCCESS,

    FAILED,

    CANCELED
}
