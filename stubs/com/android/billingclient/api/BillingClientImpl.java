// Stand-in for Play Billing's com.android.billingclient.api.BillingClientImpl (library not served).
// No Play service is bound: a connection attempt ends with BILLING_UNAVAILABLE, queries answer empty
// and a purchase flow cannot start. Only a test's own call can give Play answers, through
// testProductDetails / testPurchases set before the connection is started.
// The public fields are the library internals that the app's inlined flow / endConnection code reads.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import ad.ReceiverPair;
import billingcore.Reporter;
import billingcore.e3_2;
import r5.EventLogger;
import r5.EventLoggerImpl;
import r5.ServiceConnectionHolder;

public class BillingClientImpl extends BillingClient {
    /** Test hook: Play's product details answer (null: billing unavailable, the stand-in's own answer). */
    public static List<ProductDetails> testProductDetails;
    /** Test hook: Play's owned purchases answer, subscriptions and one-time products together (null: billing
     * unavailable, the stand-in's own answer). */
    public static List<Purchase> testPurchases;

    public final Context context;
    public final PurchasesUpdatedListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile int connectionState = ConnectionState.DISCONNECTED;
    public final Reporter reporter = new e3_2();
    public final EventLogger eventLogger = new EventLoggerImpl();
    public ServiceConnectionHolder serviceHolder;
    public ServiceConnectionHolder serviceConnection;
    public Object service;
    public ReceiverPair receivers;
    public ExecutorService executorService;
    public final String libraryVersion = "6.0.1";
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean offerTokensSupported;
    public boolean packageNameSupported;
    public boolean pendingPurchasesEnabled = true;
    public boolean alternativeBillingEnabled;

    BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    private static boolean playAvailable() {
        return testProductDetails != null || testPurchases != null;
    }

    @Override
    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    @Override
    public int getConnectionState() {
        return connectionState;
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        if (isReady()) {
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            return;
        }
        connectionState = ConnectionState.CONNECTING;
        handler.post(() -> {
            if (playAvailable()) {
                connectionState = ConnectionState.CONNECTED;
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            } else {
                connectionState = ConnectionState.DISCONNECTED;
                stateListener.onBillingSetupFinished(
                        result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable on device."));
            }
        });
    }

    /** Tells the purchases listener, on the main thread, how a purchase attempt ended. */
    public void reportResult(BillingResult billingResult) {
        handler.post(() -> listener.onPurchasesUpdated(billingResult, null));
    }

    /** Runs a call to the Play service on the client's executor; none exists without a bound service. */
    public Future executeAsync(Callable callable, long timeoutMillis, Runnable onTimeout, Handler callbackHandler) {
        // The timeout, onTimeout and callbackHandler are ignored here; Play Billing cancels a call
        // that overruns and then runs onTimeout.
        ExecutorService executor = executorService;
        return executor == null ? null : executor.submit(callable);
    }

    ProductDetailsResult queryProductDetails(QueryProductDetailsParams params) {
        if (!isReady()) {
            return new ProductDetailsResult(unavailable(), null);
        }
        ArrayList<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            for (ProductDetails details : testProductDetails != null ? testProductDetails : new ArrayList<ProductDetails>()) {
                if (details.productId.equals(product.getProductId())
                        && details.productType.equals(product.getProductType())) {
                    found.add(details);
                }
            }
        }
        return new ProductDetailsResult(result(BillingResponseCode.OK, ""), found);
    }

    PurchasesResult queryPurchases(String productType) {
        ArrayList<Purchase> found = new ArrayList<>();
        if (!isReady()) {
            return new PurchasesResult(unavailable(), found);
        }
        // The test answer is one list; it is given once, under the subscription query.
        if (ProductType.SUBS.equals(productType) && testPurchases != null) {
            found.addAll(testPurchases);
        }
        return new PurchasesResult(result(BillingResponseCode.OK, ""), found);
    }

    BillingResult answer() {
        return isReady() ? result(BillingResponseCode.OK, "") : unavailable();
    }

    private static BillingResult unavailable() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
