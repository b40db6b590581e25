// Stand-in for Play Billing's com.android.billingclient.api.BillingClientStateListener (library not served).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    /**
     * Abstract in the real library.
     */
    default void onBillingServiceDisconnected() {
    }
}
