/*
 * Lifecycle observer that ends the billing client's service connection when its owner is destroyed
 * and the client reports ready; the other callbacks are empty. The teardown releases the receiver
 * holder and marks the service connection as disconnected. It then unbinds from the service, drops
 * the service and stops the executor, and finally records connection state 3.
 */
package com.evroria.billing;

import android.app.Application;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.internal.play_billing.zzb;

import billingcore.BillingGlobals;
import billingcore.BillingManager;

import playbilling.BillingConnection;
import playbilling.BillingServiceConnection;

import java.util.concurrent.ExecutorService;

public final class Billing$mainEntrance$1 implements DefaultLifecycleObserver {
    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void a(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        BillingManager billingManager = BillingManager.INSTANCE;
        if (BillingManager.getBillingClient().isReady()) {
            Application application = BillingGlobals.application;
            BillingConnection billingConnection = BillingManager.getBillingClient();
            // Ends the connection to the billing service and stops its executor.
            try {
                billingConnection.receiverHolder.release();
                if (billingConnection.serviceConnection != null) {
                    BillingServiceConnection connection = billingConnection.serviceConnection;
                    // Holding the connection's lock makes clearing the listener and setting the
                    // disconnected flag one step for any code that synchronizes on the same lock.
                    synchronized (connection.lock) {
                        connection.listener = null;
                        connection.disconnected = true;
                    }
                }
                // Unbinding needs both a connection and a bound service. Setting the connection to
                // null afterwards keeps a second pass from unbinding it again.
                if (billingConnection.serviceConnection != null && billingConnection.service != null) {
                    zzb.zzn("BillingClient", "Unbinding from service.");
                    billingConnection.context.unbindService(billingConnection.serviceConnection);
                    billingConnection.serviceConnection = null;
                }
                billingConnection.service = null;
                ExecutorService executorService = billingConnection.executor;
                if (executorService != null) {
                    // shutdownNow interrupts running tasks and drops queued ones rather than
                    // waiting for them.
                    executorService.shutdownNow();
                    billingConnection.executor = null;
                }
            } catch (Exception e) {
                // An exception skips the teardown steps after the point where it was thrown; it is
                // only logged, not rethrown.
                zzb.zzp("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                // Set whether or not the teardown finished.
                billingConnection.connectionState = 3;
            }
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void b(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void e(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStop(LifecycleOwner lifecycleOwner) {
    }
}
