/*
 * Turns each billing callback into a coroutine job launched on a scope bound to
 * Subscriptions.dispatcher. Each callback returns at once and its job runs later, so this class
 * never waits for jobs from events that arrive in quick succession. Setup success and setup
 * failure both launch the same no-op job.
 */
package support;

import android.content.Context;

import app.billing2.NoopSubscribersJob;
import app.billing2.NotifySubscribersJob;
import app.billing2.PollSubscribersJob;
import app.billing2.ShowSuccessToastJob;
import app.billing2.Subscriptions;
import app.billing2.SyncSubscribersJob;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The application's billing listener: each billing event runs its job over the subscription
 * pages on the main dispatcher.
 */
public final class AppBillingListener {
    public final Context context;
    /**
     * One scope per listener, and every launch goes through it.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Subscriptions.dispatcher);

    public AppBillingListener(Context context) {
        this.context = context;
    }

    private void run(Function2 job) {
        // Launched with no extra context and the default start, so each job is queued on the
        // dispatcher immediately instead of waiting to be started.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
    }

    public void onSetupDone() {
        run(new NoopSubscribersJob(null));
    }

    public void onSetupFailed() {
        run(new NoopSubscribersJob(null));
    }

    public void onProductDetails(BillingResult result, List<ProductDetails> productDetails) {
        run(new SyncSubscribersJob(result, productDetails, null));
    }

    public void onPurchases(BillingResult result, List<Purchase> purchases) {
        run(new PollSubscribersJob(result, purchases, null));
    }

    public void onPurchaseSucceeded(Purchase purchase) {
        run(new ShowSuccessToastJob(purchase, null));
    }

    public void onPurchaseFailed(BillingResult result) {
        run(new NotifySubscribersJob(result, null));
    }
}
