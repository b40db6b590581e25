package com.google.firebase.installations;

import android.graphics.Rect;
import android.view.View;

import ads.nativelist.ViewPositionTracker;

import java.util.Map;

/**
 * R8 dispatch Runnable (target, selector) of the app (not a Firebase class). Each caller's owner adds its case.
 * 21: LanguageActivity's loading-ad flash sweep (ObjectAnimator kept in LanguageActivity.end).
 * 17: OxAdStrategy's delayed reload after a load failure (backoff).
 * 22: ViewPositionTracker's delayed visibility pass: the first and last shown rows go to its listener.
 */
public final class p2000 implements Runnable {
    public final Object target;
    public final int selector;
    public final Object argument;

    public p2000(Object target, int selector) {
        this.target = target;
        this.selector = selector;
        // These selectors take no argument.
        this.argument = null;
    }

    /** 30: a camera session's error listener told that a surface closed (app.core.TypedHolder kind 16). */
    public p2000(Object target, Object argument) {
        this.target = target;
        // The selector is fixed at 30: this form serves only that case.
        this.selector = 30;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (selector) {
            case 22: {
                ViewPositionTracker tracker = (ViewPositionTracker) target;
                int first = -1;
                int last = -1;
                Rect rect = new Rect();
                synchronized (tracker.lock) {
                    // scheduled is cleared before the scan, so a change during it schedules
                    // another pass.
                    tracker.scheduled = false;
                    for (Map.Entry<View, Number> entry : tracker.positions.entrySet()) {
                        View view = entry.getKey();
                        // A view counts only if it is shown and has some area on screen;
                        // getGlobalVisibleRect fills rect.
                        if (view != null && view.isShown() && view.getGlobalVisibleRect(rect)) {
                            int position = entry.getValue().intValue();
                            // -1 means no visible row yet, e.g. visible rows 7, 3 and 5 give first
                            // 3 and last 7.
                            first = first == -1 ? position : Math.min(first, position);
                            last = Math.max(last, position);
                        }
                    }
                }
                // The listener is called outside the lock, and not at all when no row is visible.
                if (first != -1 && tracker.listener != null) {
                    tracker.listener.onVisibleRangeChanged(first, last);
                }
                return;
            }
            case 21: {
                // LanguageActivity's ad placeholder: a light bar sweeps across the loading view
                // until the ad arrives; the animator is kept in the activity's end field.
                barcode.scanner.activity.LanguageActivity activity = (barcode.scanner.activity.LanguageActivity) target;
                View flash = activity.findViewById(barcode.scanner.qrcode.reader.flashlight.R.id.iv_flash_container);
                View loading = activity.findViewById(barcode.scanner.qrcode.reader.flashlight.R.id.ad_loading);
                // If either view is missing from the layout, nothing is animated.
                if (flash == null || loading == null) {
                    return;
                }
                // A running sweep is cancelled first, so two animators never drive the same view.
                if (activity.end != null) {
                    activity.end.cancel();
                }
                // The sweep starts one flash width left and ends at the loading view's width;
                // widths are read now and are 0 before layout.
                activity.end = android.animation.ObjectAnimator.ofFloat(flash, "translationX",
                        -flash.getWidth(), loading.getWidth());
                activity.end.setDuration(1200L);
                // It runs until cancelled through activity.end.
                activity.end.setRepeatCount(android.animation.ValueAnimator.INFINITE);
                activity.end.start();
                return;
            }
            case 17:
                // OxAdStrategy.handleLoadFailure's delayed retry.
                com.adsdk.android.ads.loadcontroller.OxAdStrategy.dispatchReload(
                        (com.adsdk.android.ads.loadcontroller.OxAdStrategy) target);
                return;
            case 30:
                // SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET
                ((r.ErrorListener) target).onError((s.SessionSetup) argument, 0);
                return;
            // Unknown selectors do nothing.
            default:
        }
    }
}
