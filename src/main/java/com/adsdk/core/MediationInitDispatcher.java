package com.adsdk.core;

import com.adsdk.android.ads.config.Mediation;

/**
 * Told when a mediation SDK has finished its own start (MaxSdkInitializer): answers a consent
 * request that waited for the adapters, then completes the SDK start (guarded, so only once).
 */
public final class MediationInitDispatcher {
    public static final MediationInitDispatcher instance = new MediationInitDispatcher();

    public void onMediationInitialized(Mediation mediation) {
        // The mediation is set before the start completes, so a consent request waiting on the
        // adapters sees it first.
        ConsentFacade.INSTANCE.setMediation(mediation);
        SdkInitializer.INSTANCE.onInitCompleted();
    }
}
