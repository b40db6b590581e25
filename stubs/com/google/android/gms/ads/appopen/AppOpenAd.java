// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members the app calls; ads are plain placeholders that load, show and pay a small value.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.FullScreenPlaceholder;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class AppOpenAd {
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    /** The placeholder always fills, on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        // Always fills after a main-thread post and never calls onAdFailedToLoad, whereas the
        // Google SDK loads over the network and may fail.
        FullScreenPlaceholder.post(() -> callback.onAdLoaded(new Placeholder(adUnitId)));
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract String getAdUnitId();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity);

    private static final class Placeholder extends AppOpenAd {
        private final String adUnitId;
        private final ResponseInfo responseInfo;
        private FullScreenContentCallback callback;
        private OnPaidEventListener paidListener;

        Placeholder(String adUnitId) {
            this.adUnitId = adUnitId;
            this.responseInfo = FullScreenPlaceholder.responseInfo(adUnitId);
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        @Override
        public String getAdUnitId() {
            return adUnitId;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
            this.paidListener = listener;
        }

        @Override
        public void show(Activity activity) {
            // Shows a local dialog that reports a fixed paid value, whereas the Google SDK shows
            // the served ad.
            FullScreenPlaceholder.show(activity, callback, paidListener, null);
        }
    }
}
