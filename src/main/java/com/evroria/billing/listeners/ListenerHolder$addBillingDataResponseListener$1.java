/*
 * Lifecycle observer tied to one billing data response listener; it removes that listener from
 * ListenerRegistry's list when the owner is destroyed, so the registration lasts no longer than
 * the owner. The other callbacks are empty.
 */
package com.evroria.billing.listeners;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import listenerstore.BillingDataResponseListener;
import listenerstore.ListenerRegistry;

import java.util.Collection;

public final class ListenerHolder$addBillingDataResponseListener$1 implements DefaultLifecycleObserver {
    /**
     * Set once by the constructor and used as the key for removal.
     */
    public final BillingDataResponseListener listener;

    public ListenerHolder$addBillingDataResponseListener$1(BillingDataResponseListener billingDataResponseListener) {
        this.listener = billingDataResponseListener;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void a(LifecycleOwner lifecycleOwner) {
    }

    /**
     * Collection.remove takes out at most one entry equal to this listener and leaves the
     * collection unchanged if none is found.
     */
    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        ((Collection) ListenerRegistry.getBillingDataResponseListeners()).remove(this.listener);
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
