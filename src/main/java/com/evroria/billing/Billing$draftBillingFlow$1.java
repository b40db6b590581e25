/*
 * Lifecycle observer whose only work is in onDestroy, where it releases the shared draft billing
 * flow held in BillingGlobals; every other callback is empty.
 */
package com.evroria.billing;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import billingcore.BillingGlobals;

import flow.DraftBillingFlow;
import flow.FlowUtils;

public final class Billing$draftBillingFlow$1 implements DefaultLifecycleObserver {
    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void a(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        DraftBillingFlow draftBillingFlow = BillingGlobals.draftFlow;
        // The global may be unset, and a flow that is no longer active is left alone, so
        // FlowUtils.release is called only on a flow that exists and is active.
        if (draftBillingFlow != null && draftBillingFlow.isActive()) {
            FlowUtils.release(draftBillingFlow);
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
