/*
 * Runnable posted to a worker handler that initializes Google Mobile Ads unless that is already
 * done. It checks the shared initialized flag first, then the SDK's own status; if either shows
 * readiness, it posts the completion runnable to the main handler and returns. Otherwise it
 * disables mediation adapter initialization and calls MobileAds.initialize with an
 * InitCompleteListener. onInitComplete posts the completion runnable and sets the shared flag.
 */
package com.adsdk.core;

import android.app.Application;
import android.os.Handler;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Map;

public class InitTask implements Runnable {

    public final Application application;
    public final Runnable runnable;
    public final Handler handler;

    public InitTask(Runnable runnable, Handler mainHandler, Application application) {
        this.runnable = runnable;
        this.handler = mainHandler;
        this.application = application;
    }

    /**
     * When EventBridge is enabled, it walks the adapter status map. In every case it posts the
     * completion runnable to mainHandler and then sets the shared flag.
     */
    public static void onInitComplete(String source, Runnable onInitCompleteRunnable, Handler mainHandler, InitializationStatus initializationStatus) {
        final boolean enabled = EventBridge.INSTANCE.getEnabled();
        if (enabled) {
            // Adapter status map.
            final Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapterClass);
                if (status != null) {
                    // Formats each adapter's status; the result is not used.
                    String.format("Adapter name: %s, Description: %s, Latency: %d, Sate: %s",
                            adapterClass, status.getDescription(), status.getLatency(), status.getInitializationState());
                }
            }
        }
        // Notify success
        if (onInitCompleteRunnable != null) {
            // Posted rather than run, so the callback runs on the handler's thread and not on the
            // thread that completed initialization.
            mainHandler.post(onInitCompleteRunnable);
        }
        AdMobInitializer.initialized = true;
    }

    @Override
    public void run() {
        // Checked again here because several tasks can be queued before the first one finishes.
        if (AdMobInitializer.initialized) {
            if (runnable != null) {
                handler.post(runnable);
            }
            return;
        }

        try {
            // The SDK's status is consulted so that an initialization finished elsewhere in the
            // app is detected without initializing again.
            InitializationStatus status = MobileAds.getInitializationStatus();
            if (status != null) {
                // A missing MobileAds entry yields a null state, which fails the READY test and
                // falls through to initialization.
                AdapterStatus adapterStatus = status.getAdapterStatusMap().get("com.google.android.gms.ads.MobileAds");
                AdapterStatus.State adapterState = adapterStatus != null ? adapterStatus.getInitializationState() : null;
                if (AdapterStatus.State.READY == adapterState) {
                    AdMobInitializer.initialized = true;
                    if (runnable != null) {
                        handler.post(runnable);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure while querying the status is printed, and initialization still proceeds.
            e.printStackTrace();
        }

        MobileAds.disableMediationAdapterInitialization(application);
        MobileAds.initialize(application, new InitCompleteListener(1, runnable, handler));
    }
}
