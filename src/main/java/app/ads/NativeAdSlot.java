/*
 * Wraps one named native ad unit of the ad SDK. Callers start a request with load and place the
 * cached ad with show, then listen through adCallback. Every load passes its result on to whatever
 * adCallback holds when the answer comes, so owners swap or clear that field rather than the
 * request.
 */
package app.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.adsdk.android.ads.nativead.OxNativeAdLoadListener;
import com.adsdk.android.ads.nativead.OxNativeAdManager;
import com.adsdk.android.ads.nativead.ViewBinder;
import com.adsdk.android.ads.util.error.OxError;

import ads.nativelist.NoOpAdListener;
import barcode.scanner.qrcode.reader.flashlight.R;

/**
 * One native ad unit kept across screens: load() asks the ad SDK for an ad (loadTime = when one
 * arrived, -1 before), show() puts the cached ad into a container; adCallback hears the load.
 */
public class NativeAdSlot {
    public final String adUnitName;
    /**
     * -1 means no ad has arrived since creation or the last destroy.
     */
    public long loadTime = -1L;
    /**
     * Set when a load finishes with an error, and cleared at the start of each load, so it marks
     * only the latest attempt.
     */
    public boolean needsReload;
    public OxNativeAdLoadListener adCallback;

    public NativeAdSlot(String adUnitName) {
        this.adUnitName = adUnitName;
    }

    public void load() {
        needsReload = false;
        OxNativeAdManager.getInstance().load(1, adUnitName, new OxNativeAdLoadListener() {
            @Override
            public void onAdReceived(int count) {
                // elapsedRealtime keeps counting through sleep and ignores clock changes, so the
                // age of the ad can be measured from it.
                loadTime = SystemClock.elapsedRealtime();
                if (adCallback != null) {
                    adCallback.onAdReceived(count);
                }
            }

            @Override
            public void onAdFinished(OxError error) {
                if (error != null) {
                    needsReload = true;
                }
                if (adCallback != null) {
                    adCallback.onAdFinished(error);
                }
            }
        });
    }

    public void loadAd() {
        load();
    }

    public void show(Activity activity, ViewGroup container) {
        // With no cached ad for the unit, show returns at once and the container keeps its current
        // views.
        if (OxNativeAdManager.getInstance().fetchAdsCount(adUnitName) <= 0) {
            return;
        }
        // Old children are removed first, so the container holds only the new ad.
        container.removeAllViews();
        OxNativeAdManager.getInstance().showAd(activity, container, adUnitName, null,
                new ViewBinder.Builder()
                        .setLayoutId(R.layout.native_ad_in_list)
                        .setIconId(R.id.ad_icon)
                        .setTitleId(R.id.ad_headline)
                        .setBodyId(R.id.ad_body)
                        .setActionId(R.id.ad_action)
                        .setOptionViewId(R.id.ad_options_view)
                        .build(),
                new NoOpAdListener());
    }

    public void destroy() {
        // After destroying the unit's ads, loadTime goes back to -1, as before the first load.
        OxNativeAdManager.getInstance().destroyAds(adUnitName, null);
        loadTime = -1L;
    }
}
