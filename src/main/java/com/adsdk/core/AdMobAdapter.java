/*
 * Starts the Google Mobile Ads SDK once and then chains on to MAX initialization.
 * initialize(Context) skips work when the inherited initStatus is already initializing or
 * initialized. It also short-circuits when Mobile Ads already reports READY. Otherwise it starts
 * Mobile Ads with mediation adapters disabled and gets control back through InitCompleteListener
 * and onInitialized. onInitialized marks the adapter ready, posts follow-up work to the main
 * looper, records AdMob as the consent mediation and starts MAX. The Activity overload opens the
 * ad inspector instead.
 */
package com.adsdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.manager.InitStatus;
import com.adsdk.android.ads.util.AdSdkLog;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public class AdMobAdapter extends SdkAdapter {

    /**
     * Double-checked locking on the volatile instance field yields one shared adapter per process.
     */
    public static AdMobAdapter getInstance() {
        if (instance == null) {
            synchronized (AdMobAdapter.class) {
                if (instance == null) {
                    instance = new AdMobAdapter();
                }
            }
        }
        return instance;
    }

    public static volatile AdMobAdapter instance = null;

    public static void callOnInitialized(AdMobAdapter adapter, Context context, InitializationStatus status) {
        adapter.onInitialized("AdMob", context, status);
    }

    /**
     * Initializes the Google Mobile Ads SDK unless it is already initializing or initialized.
     */
    public void initialize(Context context) {
        // initStatus is set to INITIALIZING before any SDK call, so a second call made during
        // startup returns early.
        if (initStatus == InitStatus.INITIALIZING || initStatus == InitStatus.INITIALIZED) return;
        initStatus = InitStatus.INITIALIZING;
        try {
            // If Mobile Ads was already started elsewhere and its core entry is READY, the adapter
            // skips a second initialize and goes straight to MAX.
            InitializationStatus initializationStatus = MobileAds.getInitializationStatus();
            if (initializationStatus != null) {
                AdapterStatus adStatus = initializationStatus.getAdapterStatusMap().get("com.google.android.gms.ads.MobileAds");
                AdapterStatus.State state = adStatus != null ? adStatus.getInitializationState() : null;
                if (AdapterStatus.State.READY == state) {
                    initStatus = InitStatus.INITIALIZED;
                    MaxSdkInitializer.getInstance().initialize(context);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adapter initialization is disabled before initialize is called, so only the core Mobile
        // Ads SDK starts.
        MobileAds.disableMediationAdapterInitialization(context);
        MobileAds.initialize(context, new InitCompleteListener(this, context));
    }

    /**
     * Static nested listener that holds the adapter and context explicitly and passes the
     * completion status on to onInitialized.
     */
    private static class InitCompleteListener implements OnInitializationCompleteListener {

        private final AdMobAdapter sdkAdapter;
        private final Context context;

        private InitCompleteListener(AdMobAdapter sdkAdapter, Context context) {
            this.sdkAdapter = sdkAdapter;
            this.context = context;
        }

        @Override
        public void onInitializationComplete(InitializationStatus initStatus) {
            AdMobAdapter.callOnInitialized(sdkAdapter, context, initStatus);
        }
    }

    private void onInitialized(final String adapterName, final Context context, final InitializationStatus initStatus) {
        if (EventBridge.INSTANCE.getEnabled()) {
            Map<String, AdapterStatus> statusMap = initStatus.getAdapterStatusMap();
            for (String key : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(key);
                if (status != null) {
                    String log = String.format("Adapter name: %s, Description: %s, Latency: %d, Sate: %s",
                            key, status.getDescription(), status.getLatency(), status.getInitializationState());
                }
            }
        }
        // From here on the order matters: the state is marked INITIALIZED before the main-looper
        // post, the consent mediation update and the MAX start.
        this.initStatus = InitStatus.INITIALIZED;
        new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(0));
        ConsentFacade.INSTANCE.setMediation(Mediation.ADMOB);
        MaxSdkInitializer.getInstance().initialize(context);
    }

    public static void clearStaticState() {
        SdkInitializer.INSTANCE.onInitCompleted();
    }

    @Override
    public void initialize(Activity activity) {
        // Uses the Activity overload to open the Mobile Ads inspector; errors go to
        // logInspectorError.
        MobileAds.openAdInspector(activity, AdMobAdapter::logInspectorError);
    }

    /**
     * A null error means the inspector opened without error, so nothing is logged; the inner catch
     * keeps logging from throwing.
     */
    public static void logInspectorError(AdInspectorError adInspectorError) {
        if (adInspectorError != null) {
            try {
                AdSdkLog.d("Admob debug openAdInspector error " + adInspectorError.getMessage());
            } catch (Throwable e) {
                AdSdkLog.d("Admob debug openAdInspector error " + e);
            }
        }
    }

}
