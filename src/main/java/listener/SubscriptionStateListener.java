package listener;

import barcode.scanner.google.util.SubscriptionActivity;

/**
 * A subscription page registered for the billing results.
 */
public final class SubscriptionStateListener {
    /**
     * The page that receives the billing results; it is fixed once the listener is built.
     */
    public final SubscriptionActivity activity;

    public SubscriptionStateListener(SubscriptionActivity activity) {
        this.activity = activity;
    }
}
