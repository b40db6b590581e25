/*
 * Gives each subclass screen a native ad in its container once creation is done. It first shows an
 * ad already cached under the shared unit. Only if none appears does it load one and show it on
 * arrival. The ad is hidden again when the screen is destroyed.
 */
package app.ads;

import android.os.Bundle;
import android.view.ViewGroup;

import com.adsdk.android.ads.nativead.OxNativeAdLoadListener;
import com.adsdk.android.ads.nativead.OxNativeAdManager;
import com.adsdk.android.ads.util.error.OxError;

import barcode.scanner.google.util.SubscriptionActivity;
import base.BaseActivity;

/**
 * A screen with a native ad ("QR2018_NB_in Result", preloaded at the splash) in the container
 * the subclass names; subscribers get no ad.
 */
public abstract class BaseAdActivity extends BaseActivity {
    public static final String NATIVE_AD_UNIT = "QR2018_NB_in Result";
    public final NativeAdSlot nativeAdSlot = new NativeAdSlot(NATIVE_AD_UNIT);

    public abstract ViewGroup getAdContainer();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate has built its views, so getAdContainer
        // can return the real container.
        showNativeAd();
    }

    public void showNativeAd() {
        final ViewGroup container = getAdContainer();
        if (container == null || SubscriptionActivity.hasActiveSubscription()) {
            return;
        }
        nativeAdSlot.show(this, container);
        // A child in the container after show means a cached ad was placed, so no new load is
        // started.
        if (container.getChildCount() > 0) {
            return;
        }
        nativeAdSlot.adCallback = new OxNativeAdLoadListener() {
            @Override
            public void onAdReceived(int count) {
                // The load answers later, so the screen and the subscription are checked again
                // before showing.
                if (!isFinishing() && !SubscriptionActivity.hasActiveSubscription()) {
                    nativeAdSlot.show(BaseAdActivity.this, container);
                }
            }

            @Override
            public void onAdFinished(OxError error) {
            }
        };
        nativeAdSlot.load();
    }

    /** Leaving the screen hides its native ad, as the language screen does. */
    @Override
    protected void onDestroy() {
        // The slot's SDK listener keeps calling adCallback. Clearing it stops a late load from
        // showing into this destroyed screen.
        nativeAdSlot.adCallback = null;
        OxNativeAdManager.getInstance().hidAd(NATIVE_AD_UNIT);
        super.onDestroy();
    }
}
