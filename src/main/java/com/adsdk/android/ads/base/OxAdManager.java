/*
 * Validates ad load requests and reports show failures for one ad format. Load and show listeners
 * are kept in two maps keyed by ad unit name. Load requests are checked against the ad unit config
 * in AdSdkConfig.INSTANCE. Failures go to the registered listener and are also posted as events
 * through AdSdkEventHelper. Stored ads are counted through this manager's own InventoryRegistry.
 * Subclasses create the strategies and loaders for a unit name, and appendLimitation builds a
 * throwaway strategy just to read its limitation reason.
 */
package com.adsdk.android.ads.base;

import android.text.TextUtils;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdInventory;
import com.adsdk.core.AdSdkEventHelper;
import com.adsdk.core.InventoryRegistry;
import com.adsdk.core.DialogHelper;
import com.adsdk.android.ads.config.AdFormat;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.loadcontroller.OxAdStrategy;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.error.OxError;

import java.util.HashMap;
import java.util.Map;

public abstract class OxAdManager {
    private static final String TAG = "OxAdManager";
    /**
     * Unit name used when posting load errors that cannot be tied to a configured ad unit; see
     * notifyAdLoadLimit.
     */
    protected String emptyAdUnitName = "Empty";
    /**
     * Resolves the AdController for an ad context.
     */
    protected InventoryRegistry controllerDispatcher;
    /**
     * Ad format, which must be one of the values in {@link AdFormat}
     */
    protected AdFormat adFormat;
    /**
     * strategyMap stores loading strategies by ad unit name
     */
    protected HashMap<String, OxAdStrategy> strategyMap = new HashMap<>();
    protected HashMap<String, DialogHelper> loaderMap = new HashMap<>();
    /**
     * Wall-clock milliseconds of the last appendLimitation call with a non-null limitation; 0
     * means none yet, so the first report carries no interval.
     */
    protected long mLastShowFailedTimestamp = 0;
    /**
     * One show listener per unit name; adding again under the same name replaces the earlier one.
     */
    private final Map<String, OxBaseAdListener> oxAdListeners = new HashMap<>();
    /**
     * One load listener per unit name, replaced on re-add like the show listeners.
     */
    private final Map<String, OxBaseLoadAdListener> oxLoadListeners = new HashMap<>();

    /**
     * Returns null for null input without touching the timestamp. Otherwise, if the previous call
     * was 1500 ms earlier, "Ad Not Ready" becomes "Ad Not Ready, Reason: <strategy reason>, Failed
     * interval: 1500".
     */
    public String appendLimitation(String oldLimitation, String name) {
        if (oldLimitation == null) {
            return null;
        }
        // A new strategy with a null callback is built on every call, so subclass strategies must
        // accept a null callback here.
        String reason = createStrategyWithAdUnitName(name, null).getLimitationReason();
        String limitation = oldLimitation + ", Reason: " + reason;
        long now = System.currentTimeMillis();
        if (mLastShowFailedTimestamp != 0) {
            limitation += ", Failed interval: " + (now - mLastShowFailedTimestamp);
        }
        // Updated on every non-null call for any unit name, so the interval measures the gap
        // between consecutive limitation reports across all units of this manager.
        mLastShowFailedTimestamp = now;
        return limitation;
    }

    public OxAdManager(AdFormat adFormat) {
        this.adFormat = adFormat;
        // Each manager owns a separate registry, so inventories are not shared between formats'
        // managers.
        this.controllerDispatcher = new InventoryRegistry();
    }

    /**
     * No-op here; subclasses that accept extra parameters override it.
     */
    public void setExtraParameters(String key, String value) {
    }

    /**
     * Returns a ad load listener by ad unit name.
     *
     * @param adUnitName ad unit name
     * @return ad load listener
     */
    public OxBaseLoadAdListener getAdLoadListener(String adUnitName) {
        return oxLoadListeners.get(adUnitName);
    }

    /**
     * Returns a ad show listener by ad unit name.
     */
    public OxBaseAdListener getAdListener(String adUnitName) {
        return oxAdListeners.get(adUnitName);
    }

    public AdInventory dispatchController(String adUnitName) {
        // The config lookup may return null for an unknown name, and that result goes straight to
        // the registry.
        AdContext context = AdSdkConfig.INSTANCE.getAdUnit(adUnitName);
        return controllerDispatcher.getOrCreateController(context);
    }

    /**
     * @param count         Loads a max of count ads
     * @param adUnitName    ad unit name
     * @param loadListener  ad load listener
     * @param format        ad format
     * @return the ad context, or null if the parameters are invalid or no config exists
     */
    public AdContext load(int count, String adUnitName, OxBaseLoadAdListener loadListener, AdFormat format) {
        // Only validates and resolves the unit; no ads are fetched here. On a null return the
        // listener has already received onAdFinished.
        AdSdkLog.d(TAG, "load, count: " + count + ", placementName : " + adUnitName);
        // A zero or negative count, or a null or empty name, gets error code 1; a name missing
        // from config gets code 3.
        if (count <= 0 || TextUtils.isEmpty(adUnitName)) {
            AdSdkLog.d(TAG, "Parameter is not legal");
            notifyAdLoadLimit(loadListener, format,
                    OxError.createError(1));
            return null;
        }
        AdContext context = AdSdkConfig.INSTANCE.getAdUnit(adUnitName);
        if (context != null) {
            return context;
        } else {
            AdSdkLog.d(TAG, "OxConfig is not have " + adUnitName);
            notifyAdLoadLimit(loadListener, format,
                    OxError.createError(3));
            return null;
        }
    }

    public int fetchAdsCount(String adUnitName) {
        // Returns 0 for an empty name or when no inventory is resolved.
        if (TextUtils.isEmpty(adUnitName)) {
            return 0;
        }
        int count = 0;
        AdInventory controller = dispatchController(adUnitName);
        if (controller != null) {
            count = controller.getAdsSize();
        }
        return count;
    }

    /**
     * Mirrors OxBaseLoadAdListener and is handed to strategies by createStrategyWithAdUnitName.
     */
    public interface LoadCallback {
        void onAdReceived(int count);

        void onAdFinished(OxError error);
    }

    /**
     * Creates a strategy for loading with the specified ad unit name and load callback.
     */
    public abstract OxAdStrategy createStrategyWithAdUnitName(String adUnitName, LoadCallback callback);

    public abstract DialogHelper createLoaderWithAdUnitName(String adUnitName);

    /**
     * The listener is optional, but the event is always reported, under the empty unit name and
     * the format that failed.
     */
    public void notifyAdLoadLimit(OxBaseLoadAdListener loadListener, AdFormat format, OxError error) {
        if (loadListener != null) {
            loadListener.onAdFinished(error);
        }
        // Posted with a unit built from emptyAdUnitName and the given format, because the failure
        // may come before any configured unit exists.
        AdSdkEventHelper.postAdErrorEvent(AdSdkConfig.INSTANCE.createAdUnit(emptyAdUnitName,
                format), error);
    }

    public void addAdLoadListener(String adUnitName, OxBaseLoadAdListener listener) {
        // A null listener or a null or empty name is ignored.
        if (listener != null && !TextUtils.isEmpty(adUnitName)) {
            oxLoadListeners.put(adUnitName, listener);
        }
    }

    public void removeAdLoadListener(String adUnitName) {
        // A null or empty name clears every load listener instead of removing none.
        if (TextUtils.isEmpty(adUnitName)) {
            oxLoadListeners.clear();
        } else {
            oxLoadListeners.remove(adUnitName);
        }
    }

    public void addAdListener(String adUnitName, OxBaseAdListener listener) {
        // Only the listener is checked; a null or empty name is stored as a key like any other.
        if (listener != null) {
            oxAdListeners.put(adUnitName, listener);
        }
    }

    public void removeAdListener(String adUnitName) {
        // A null or empty name clears every show listener.
        if (TextUtils.isEmpty(adUnitName)) {
            oxAdListeners.clear();
        } else {
            oxAdListeners.remove(adUnitName);
        }
    }

    public void notifyDisplayFailed(AdFormat adFormat, String placementName, String triggerKey,
                                    OxError error) {
        // The listener is found by triggerKey, not placementName, and the event is posted only
        // when placementName is configured; error must be non-null.
        OxBaseAdListener listener = getAdListener(triggerKey);
        if (listener != null) {
            listener.onAdDisplayFailed(placementName, triggerKey, error);
        }

        AdContext context = AdSdkConfig.INSTANCE.getAdUnit(placementName);
        if (context != null) {
            AdSdkEventHelper.postAdShowEvent(context, triggerKey, error.getMessage());
        }
    }

    public void destroyAds(String loadAdSource, String adSource) {
        // The two keys are independent, and a null or empty key clears that whole map.
        removeAdLoadListener(loadAdSource);
        removeAdListener(adSource);
    }

    public void onClientShowingLimitation(String placementName, String reason, String triggerKey) {
        // Only when the inventory is empty is the reason extended and the failed-show timestamp
        // advanced; a null reason stays null.
        if (fetchAdsCount(placementName) <= 0) {
            reason = appendLimitation(reason, placementName);
        }

        AdContext context = AdSdkConfig.INSTANCE.getAdUnit(placementName);
        // An unconfigured placement posts no event, though appendLimitation may already have moved
        // the timestamp.
        if (context == null) {
            return;
        }
        AdSdkEventHelper.postAdShowEvent(context, triggerKey, reason);
    }
}
