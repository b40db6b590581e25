/*
 * Base class for one-shot ad loaders: a subclass implements onLoad and reports back through
 * postLoaded or postLoadError, and this class turns that into one AdapterCallback.onLoadResult
 * call. load moves status from INIT to RUNNING, checks the network, arms the timeout and calls
 * startRequest, which runs onLoad. Results and errors pass through handler and then a
 * RepeatingTimer to markLoaded or finishWithError, which set the final status, notify the listener
 * and call cancel. cancel stops the timers, drops the listener and calls onCancelled if nothing
 * was delivered.
 */
package com.adsdk.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.adsdk.android.ads.OxAdSdk;
import com.adsdk.android.ads.banner.BannerAd;
import com.adsdk.android.ads.mrec.MrecAd;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.adsdk.android.ads.util.Task.OxTaskOperationStatus;
import com.adsdk.android.ads.util.error.OxError;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class AdLoader2 {

    /**
     * Goes from INIT to RUNNING in load, then to SUCCESS, FAILED or CANCELED; calling load again
     * on a loader past INIT is rejected with error 10.
     */
    public OxTaskOperationStatus status = OxTaskOperationStatus.INIT;

    public final Context context;
    /**
     * Created in load on the calling thread; until then postLoaded and postLoadError post nothing.
     */
    public Handler handler;

    public AdContext adUnit;

    public AdapterCallback listener;
    /**
     * loadTimeout fires the timeout error. callbackTimer carries the pending result step and is
     * cancelled before each new one, so only the most recent result runs.
     */
    public RepeatingTimer loadTimeout;
    public RepeatingTimer callbackTimer;
    public String adUnitId;
    public String placementId;

    /**
     * Set by setPlacementId and cleared when the load fails, is cancelled or has its results
     * released.
     */
    public boolean isLoading = false;
    public BaseAd currentAd;
    /**
     * Becomes true once ads have reached a listener; after that cancel no longer calls
     * onCancelled.
     */
    public boolean isDelivered = false;

    public AdLoader2(Context context, AdContext adUnit) {
        this.adUnit = adUnit;
        // usesAppContext is overridable and runs during construction, before subclass fields are
        // initialized, so an override must not read them.
        this.context = usesAppContext() ? AppContextHolder.getCurrentContext() : context;
    }

    public interface AdapterCallback {
        void onLoadResult(AdLoader2 adapter, List<BaseAd> ads, OxError error);
    }

    // When true, the loader works with the application context instead of the one passed in.
    public boolean usesAppContext() {
        return false;
    }

    public abstract void onLoad();

    /**
     * Announces the unit's resolved mediation and posts an error event with no error before onLoad
     * runs; an Exception from any of these steps becomes error 17.
     */
    public final void startRequest() {
        try {
            KeywordsManager.getInstance().onMediationSelected(adUnit.resolveMediation());
            AdSdkEventHelper.postAdErrorEvent(adUnit, null);
            onLoad();
        } catch (Exception ex) {
            final String msg = "Unexpected exception " + Log.getStackTraceString(ex);
            postLoadError(OxError.createCustomMsgError(17, msg));
        }
    }

    /**
     * Can run more than once. Timers are stopped, only a RUNNING loader becomes CANCELED, and the
     * listener is dropped each time, so any result that arrives later reaches nobody.
     */
    public void cancel() {
        if (loadTimeout != null) {
            loadTimeout.cancel();
            loadTimeout = null;
        }
        if (callbackTimer != null) {
            callbackTimer.cancel();
        }
        if (status == OxTaskOperationStatus.RUNNING) {
            clearLoading();
            status = OxTaskOperationStatus.CANCELED;
            if (OxAdSdk.isDebugEnabled()) {
                AdSdkLog.d("OxAdAdapter",
                        "onLoadFaild ad(placementName=" + adUnit.getName() + ", adFormat=" + Arrays.asList(adUnit.getFormat()));
            }
        }
        listener = null;
        if (!isDelivered) {
            onCancelled();
        }
    }

    /**
     * Replaces any pending result step with a fresh timer that runs markLoaded for these ads.
     */
    public final void scheduleCallbackList(final List<BaseAd> ads) {
        if (callbackTimer != null) {
            callbackTimer.cancel();
        }
        if (OxAdSdk.isDebugEnabled()) {
            AdSdkLog.d("OxAdAdapter",
                    "ad(placementName=" + adUnit.getName() + ", adFormat=" + Collections.singletonList(adUnit.getFormat()));
        }
        callbackTimer = new RepeatingTimer();
        callbackTimer.post(() -> markLoaded(ads));
    }

    /**
     * Clears isLoading and posts a timed event carrying the error message and a zero duration.
     */
    public void markFailed(OxError error) {
        isLoading = false;
        AdSdkEventHelper.postTimedEvent(adUnit, placementId, error.getMessage(), 0L);
    }

    public void setPlacementId(String key) {
        isLoading = true;
        AdSdkEventHelper.postAdStateEvent(adUnit, key);
    }

    /**
     * Runs after getTimeoutMillis unless cancel stopped the timer first; error 11 then takes the
     * usual postLoadError route.
     */
    private void onLoadTimeout() {
        postLoadError(OxError.createError(11));
    }

    /**
     * Cancels any pending result step, including one carrying loaded ads, and posts
     * finishWithError in its place.
     */
    public final void onLoadFailed(OxError error) {
        if (callbackTimer != null) {
            callbackTimer.cancel();
        }
        if (OxAdSdk.isDebugEnabled()) {
            AdSdkLog.d("OxAdAdapter",
                    "onLoadFaild ad(placementName=" + adUnit.getName() +
                            ", adFormat=" + Arrays.asList(adUnit.getFormat()) + ": " + error);
        }
        callbackTimer = new RepeatingTimer();
        callbackTimer.post(() -> finishWithError(error));
    }

    /**
     * deliverResults goes through the result timer, while finishLoad calls markLoaded directly.
     */
    public static void deliverResults(AdLoader2 loader, List ads) {
        loader.deliverList(ads);
    }

    public static void finishLoad(AdLoader2 loader, List ads) {
        loader.markLoaded(ads);
    }

    private void deliverList(final List<BaseAd> ads) {
        scheduleCallbackList(ads);
    }

    /**
     * Status changes only from RUNNING, so a cancelled loader keeps CANCELED. With a listener, the
     * load event is posted, the listener receives the ads, and each ad gets this loader as its
     * listener. Without a listener, each non-null ad is released on the main thread. cancel then
     * ends the load.
     */
    private void markLoaded(final List<BaseAd> ads) {
        if (status == OxTaskOperationStatus.RUNNING) {
            status = OxTaskOperationStatus.SUCCESS;
        }
        if (listener != null) {
            releaseAdsAndSubmitEvent();
            listener.onLoadResult(AdLoader2.this, ads, null);
            if (ads != null) {
                for (BaseAd ad : ads) {
                    ad.setListener(AdLoader2.this);
                }
                isDelivered = true;
            }
        } else if (ads != null) {
            for (BaseAd ad : ads) {
                if (ad != null) {
                    ad.releaseOnMainThread();
                }
            }
        }
        cancel();
    }

    /**
     * Without a listener the error is not reported; cancel ends the load either way.
     */
    private void finishWithError(final OxError error) {
        if (status == OxTaskOperationStatus.RUNNING) {
            status = OxTaskOperationStatus.FAILED;
        }
        if (listener != null) {
            markFailed(error);
            listener.onLoadResult(AdLoader2.this, null, error);
        }
        cancel();
    }

    /**
     * Example: a fresh loader moves from INIT to RUNNING; with no network it fails with error 6,
     * and neither the timeout nor startRequest runs.
     */
    public void load() {
        if (status != OxTaskOperationStatus.INIT) {
            postLoadError(OxError.createError(10));
        } else {
            if (handler == null) {
                handler = new Handler();
            }
            status = OxTaskOperationStatus.RUNNING;
            if (!DeviceInfo.isNetworkConnected()) {
                postLoadError(OxError.createError(6));
            } else {
                if (loadTimeout != null) {
                    loadTimeout.cancel();
                }
                loadTimeout = new RepeatingTimer();
                loadTimeout.postDelayed(() -> onLoadTimeout(), getTimeoutMillis());
                startRequest();
            }
        }
    }

    /**
     * Overridable load timeout in milliseconds.
     */
    public int getTimeoutMillis() {
        return 60000;
    }

    public final void clearLoading() {
        if (isLoading) {
            isLoading = false;
        }
    }

    /**
     * Posts the loaded-duration event for currentAd. If the remote config reports the memory limit
     * reached for its format, banner and MREC ads are hidden and a further state event is posted.
     */
    public final void releaseAdsAndSubmitEvent() {
        if (isLoading) {
            isLoading = false;
        }
        if (currentAd != null) {
            AdSdkEventHelper.postLoadedDurationEvent(
                    currentAd.getAdManager(),
                    currentAd.creativeId,
                    0L,
                    currentAd.placement,
                    currentAd.adId,
                    currentAd.mediationTag,
                    currentAd.status,
                    currentAd.lastLoadTime,
                    currentAd.renderTag,
                    currentAd.revenue);
            if (OxRemoteConfigHelper.isMemoryLimitReached(currentAd.getAdManager().getFormat())) {
                if (currentAd instanceof BannerAd) {
                    BannerAd bannerAd = (BannerAd) currentAd;
                    bannerAd.hide();
                } else if (currentAd instanceof MrecAd) {
                    MrecAd mrecAd = (MrecAd) currentAd;
                    mrecAd.hide();
                }
                AdSdkEventHelper.postAdStateEventAlt(currentAd.getAdManager(), currentAd.creativeId);
            }
        }
    }

    /**
     * The error is posted to handler, so onLoadFailed runs on load's thread; before load has
     * created handler the error is not delivered.
     */
    public void postLoadError(final OxError error) {
        if (handler != null) {
            handler.post(new Runnable() {
                public void run() {
                    AdLoader2.this.onLoadFailed(error);
                }
            });
        }
    }

    public void postLoaded(final List<BaseAd> ads) {
        if (handler != null) {
            handler.post(() -> deliverList(ads));
        }
    }

    public void setListener(AdapterCallback listener2) {
        listener = listener2;
    }

    public void onCancelled() {
    }

    // Instantiates the vendor adapter reflectively, only if its SDK reports it could be initialized.
    public static AdLoader2 createAdapter(Context context, AdContext adUnit) {
        AdLoader2 result = null;
        AdSdkLog.d("Context: " + context);
        AdSdkLog.d("adUnit: " + adUnit);
        if (adUnit == null) {
            return null;
        }
        Class<?> clazz = VendorClassResolver.getVendorClass(adUnit);
        AdSdkLog.d("vendorClass: " + clazz);
        try {
            Method initSDK = clazz.getDeclaredMethod("initSDK", Context.class);
            if ((Boolean) initSDK.invoke(null, context)) {
                Constructor constructor = clazz.getConstructor(Context.class, AdContext.class);
                result = (AdLoader2) constructor.newInstance(context, adUnit);
            }
        } catch (Exception e) {
            AdSdkLog.d("OxAdAdapter", " createAdapter  " + e.getMessage());
        }
        return result;
    }
}
