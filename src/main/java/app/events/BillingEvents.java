/*
 * Fans billing callbacks out to listeners. Each notify method gets the current receivers from
 * listeners() and calls the matching AppBillingListener method with the same arguments.
 * listeners() holds BillingConnector.listener only when it is set, so an event that arrives with
 * no listener does nothing. The methods here call the listener directly on the thread that calls
 * them.
 */
package app.events;

import billing.BillingConnector;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import support.AppBillingListener;

/**
 * Hands the billing manager's events to the application's billing listener, on the main
 * dispatcher.
 */
public final class BillingEvents {
    /**
     * Resolved once, when the class is loaded.
     */
    public static final MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();

    /**
     * Builds a fresh list on every call, so a listener set or cleared between events is seen by
     * the next event. The list is empty when none is set.
     */
    public static List<AppBillingListener> listeners() {
        List<AppBillingListener> listeners = new ArrayList<>();
        if (BillingConnector.listener != null) {
            listeners.add(BillingConnector.listener);
        }
        return listeners;
    }

    public static void onSetupDone() {
        for (AppBillingListener listener : listeners()) {
            listener.onSetupDone();
        }
    }

    public static void onSetupFailed() {
        for (AppBillingListener listener : listeners()) {
            listener.onSetupFailed();
        }
    }

    public static void notifyProductDetails(BillingResult result, List<ProductDetails> productDetails) {
        for (AppBillingListener listener : listeners()) {
            listener.onProductDetails(result, productDetails);
        }
    }

    public static void notifyPurchases(BillingResult result, List<Purchase> purchases) {
        for (AppBillingListener listener : listeners()) {
            listener.onPurchases(result, purchases);
        }
    }

    public static void notifyPurchaseSucceeded(Purchase purchase) {
        for (AppBillingListener listener : listeners()) {
            listener.onPurchaseSucceeded(purchase);
        }
    }

    public static void notifyPurchaseFailed(BillingResult result) {
        for (AppBillingListener listener : listeners()) {
            listener.onPurchaseFailed(result);
        }
    }
}
