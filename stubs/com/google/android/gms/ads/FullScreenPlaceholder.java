// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members the app calls; ads are plain placeholders that load, show and pay a small value.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Part of the stand-in (no such class in the real SDK): posts the placeholder load results and shows
 * the placeholder full-screen ad as a plain dialog that reports its callbacks and paid value.
 */
public final class FullScreenPlaceholder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenPlaceholder() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static AdValue paidValue() {
        return AdValue.zza(AdValue.PrecisionType.ESTIMATED, "USD", 1000L);
    }

    public static ResponseInfo responseInfo(String adUnitId) {
        return new ResponseInfo("placeholder-" + adUnitId);
    }

    /**
     * Shows the ad; closing the dialog (back or a tap) dismisses it. onShown runs once shown
     * (rewarded ads grant their reward there).
     */
    public static void show(Activity activity, FullScreenContentCallback callback, OnPaidEventListener paid,
                            Runnable onShown) {
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad could not be shown", "com.google.android.gms.ads"));
            }
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> {
            if (callback != null) {
                callback.onAdClicked();
            }
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (paid != null) {
            paid.onPaidEvent(paidValue());
        }
        if (onShown != null) {
            onShown.run();
        }
    }
}
