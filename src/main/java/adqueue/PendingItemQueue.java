package adqueue;

import ads.nativelist.AdLoadCallback;

import com.adsdk.android.ads.nativead.OxNativeAdLoadListener;
import com.adsdk.android.ads.nativead.OxNativeAdManager;
import com.adsdk.android.ads.util.error.OxError;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The ready-ad queue of the history list: each QueueItem asks the native ad manager for one ad of its
 * unit; a loaded ad becomes a PendingAd here and the list's AdLoadCallback is told so it can place it.
 */
public final class PendingItemQueue {
    /**
     * Concurrent queue, so SDK callbacks can add while others read without a lock; elements are
     * PendingAd.
     */
    public static final Queue pendingItems = new ConcurrentLinkedQueue<PendingAd>();
    public static AdLoadCallback adLoadCallback;

    private PendingItemQueue() {
    }

    public static void addAvailableItem(final QueueItem item) {
        OxNativeAdManager.getInstance().load(1, item.placement, new OxNativeAdLoadListener() {
            @Override
            public void onAdReceived(int count) {
                // adInfo is given the placement too, so both fields name the same unit.
                pendingItems.add(new PendingAd(item.placement, item.placement, System.currentTimeMillis()));
                // Read once into a local so a callback cleared meanwhile is not dereferenced.
                final AdLoadCallback callback = adLoadCallback;
                if (callback != null) {
                    // Told on the next main-loop turn: a load the SDK answers at once from its cache
                    // would otherwise re-enter fillAds inside loadAd, before that slot is marked loaded.
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onAdReceived(count));
                }
            }

            // A failed load adds nothing to the queue and tells no one.
            @Override
            public void onAdFinished(OxError error) {
            }
        });
    }
}
