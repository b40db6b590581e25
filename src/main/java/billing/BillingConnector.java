package billing;

import app.billing.BillingManager;

import support.AppBillingListener;

/**
 * The billing manager under the name the application uses: connect() builds the Play billing
 * client of BillingManager and starts its connection; listener gets the billing events.
 */
public final class BillingConnector {
    /**
     * There is one shared connector, and connect() always goes through BillingManager's single
     * INSTANCE.
     */
    public static final BillingConnector instance = new BillingConnector();
    /**
     * This is static and mutable: only one listener is held, and setting it replaces the previous
     * one.
     */
    public static AppBillingListener listener;

    public final void connect() {
        BillingManager.INSTANCE.connect();
    }
}
