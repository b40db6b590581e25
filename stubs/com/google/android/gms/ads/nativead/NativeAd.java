// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members the app calls; ads are plain placeholders that load, show and pay a small value.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenPlaceholder;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;
import java.util.List;

/**
 * Ads here come only from the placeholder factory, which Google Mobile Ads lacks. They carry fixed
 * texts ("Ad", "Placeholder ad", "Open"), no icon or images, and a null rating, advertiser, store
 * and price. The first recordImpression reports onAdImpression and one paid event of
 * FullScreenPlaceholder.paidValue(); later calls do nothing. Each click reports onAdClicked then
 * onAdOpened, and destroy only drops the paid listener.
 */
public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract List<Image> getImages();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract String getStore();

    public abstract String getPrice();

    public abstract ResponseInfo getResponseInfo();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void destroy();

    /** Reported by NativeAdView once the ad is shown in it. */
    abstract void recordImpression();

    abstract void recordClick();

    /** The placeholder native ad: plain texts, no images; impression and clicks reach the loader's AdListener. */
    static final class Placeholder extends NativeAd {
        private final ResponseInfo responseInfo;
        private final AdListener adListener;
        private OnPaidEventListener paidListener;
        private boolean impressed;

        Placeholder(String adUnitId, AdListener adListener) {
            this.responseInfo = FullScreenPlaceholder.responseInfo(adUnitId);
            this.adListener = adListener;
        }

        @Override
        public String getHeadline() {
            return "Ad";
        }

        @Override
        public String getBody() {
            return "Placeholder ad";
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public Image getIcon() {
            return null;
        }

        @Override
        public List<Image> getImages() {
            return Collections.emptyList();
        }

        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public String getAdvertiser() {
            return null;
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public String getPrice() {
            return null;
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
            this.paidListener = listener;
        }

        @Override
        public void destroy() {
            paidListener = null;
        }

        @Override
        void recordImpression() {
            if (impressed) {
                return;
            }
            impressed = true;
            if (adListener != null) {
                adListener.onAdImpression();
            }
            if (paidListener != null) {
                paidListener.onPaidEvent(FullScreenPlaceholder.paidValue());
            }
        }

        @Override
        void recordClick() {
            if (adListener != null) {
                adListener.onAdClicked();
                adListener.onAdOpened();
            }
        }
    }

    /** Used by AdLoader (stand-in only). */
    public static NativeAd placeholder(String adUnitId, AdListener adListener) {
        return new Placeholder(adUnitId, adListener);
    }
}
