/*
 * Receives native ad load and display callbacks from the ad SDK and passes ad arrivals on to the
 * owning AdContainer, whose fillAds places them. Its lock guards the shared PendingItemQueue for
 * both hasPending here and AdContainer.loadAd.
 */
package ads.nativelist;

import adqueue.PendingItemQueue;

import com.adsdk.android.ads.nativead.OxNativeAdListener;
import com.adsdk.android.ads.nativead.OxNativeAdLoadListener;
import com.adsdk.android.ads.util.error.OxError;

public final class AdLoadCallback implements OxNativeAdLoadListener, OxNativeAdListener {
    public final Object lock;
    public final ControllerHost controller;

    public AdLoadCallback(ControllerHost controller) {
        this.lock = new Object();
        this.controller = controller;
        // The queue holds one static callback, so each new instance replaces the previous one.
        PendingItemQueue.adLoadCallback = this;
    }

    /**
     * The count is not used, because fillAds keeps placing ads while the queue has any. The
     * controller must be an AdContainer or the cast throws.
     */
    @Override
    public final void onAdReceived(final int count) {
        ControllerHost controller = this.controller;
        if (controller != null) {
            ((AdContainer) controller).fillAds();
        }
    }

    @Override
    public final void onAdFinished(final OxError error) {
        if (error != null) {
            ControllerHost controller = this.controller;
            if (controller != null) {
                error.getMessage();
                controller.getClass();
            }
        }
    }

    @Override
    public final void onAdDisplayed(final String placement, final String response) {
    }

    @Override
    public final void onAdClosed(final String placement, final String response) {
    }

    @Override
    public final void onAdRevenue(final String response, final String responseTwo) {
    }

    @Override
    public final void onAdClicked(final String placement, final String response) {
        ControllerHost controller = this.controller;
        if (controller != null) {
            AdapterDataHost listener = ((AdContainer) controller).host;
        }
    }

    @Override
    public final void onAdDisplayFailed(final String placement, final String response, final OxError error) {
    }

    /**
     * Checked at the top of each fillAds loop pass; taking the lock keeps this read from landing
     * between loadAd's poll and its re-queue.
     */
    public final boolean hasPending() {
        synchronized (lock) {
            return !PendingItemQueue.pendingItems.isEmpty();
        }
    }
}
