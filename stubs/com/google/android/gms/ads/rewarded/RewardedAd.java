// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members the app calls; ads are plain placeholders that load, show and pay a small value.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.FullScreenPlaceholder;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Loading never fails: load always posts a local placeholder to onAdLoaded, unlike the real ad
 * request, which can fail. The reward is always DEFAULT_REWARD (amount 1, empty type) rather than
 * the ad unit's configured reward.
 */
public abstract class RewardedAd {
    /** The placeholder always fills, on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        FullScreenPlaceholder.post(() -> callback.onAdLoaded(new Placeholder(adUnitId)));
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract String getAdUnitId();

    public abstract RewardItem getRewardItem();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    private static final class Placeholder extends RewardedAd {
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
        public RewardItem getRewardItem() {
            return RewardItem.DEFAULT_REWARD;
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
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            FullScreenPlaceholder.show(activity, callback, paidListener,
                    listener == null ? null : () -> listener.onUserEarnedReward(getRewardItem()));
        }
    }
}
