/*
 * Marks the three stages of initialization: not started, in progress, done.
 */
package com.adsdk.android.ads.manager;

public enum InitStatus {
    NOT_INITIALIZED,
    INITIALIZING,
    INITIALIZED,
}
