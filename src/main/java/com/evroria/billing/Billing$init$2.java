/*
 * Lifecycle observer that, in callback a, starts a ConnectBillingBlock coroutine on the shared
 * BillingGlobals scope when the billing client exists and is ready; all other callbacks are empty.
 */
package com.evroria.billing;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import billingcore.BillingGlobals;
import billingcore.BillingManager;
import billingcore.ConnectBillingBlock;

import coroutines.CoroutineHelpers;

public final class Billing$init$2 implements DefaultLifecycleObserver {
    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void a(LifecycleOwner lifecycleOwner) {
        BillingManager billingManager = BillingManager.INSTANCE;
        // The raw field is checked before the getter, and && stops at the first false check, so
        // isReady is asked only once a client has been assigned. If either check fails, nothing is
        // launched.
        if (BillingManager.billingClient != null && BillingManager.getBillingClient().isReady()) {
            CoroutineHelpers.launch(BillingGlobals.scope, new ConnectBillingBlock(null));
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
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
