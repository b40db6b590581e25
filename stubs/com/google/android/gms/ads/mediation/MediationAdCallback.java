// Stand-in for play-services-ads MediationAdCallback (AdMob SDK, an outside ad network); only the members called.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdImpression();

    void reportAdClicked();

    /**
     * A no-op default here; in the real interface every implementer must define it.
     */
    default void onAdOpened() {
    }

    default void onAdClosed() {
    }
}
