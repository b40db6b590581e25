/*
 * Lifecycle observer whose only action is in onDestroy, where it removes a null entry from
 * ListenerRegistry's purchase confirm listeners; it holds no listener reference of its own.
 */
package com.evroria.billing.listeners;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import listenerstore.ListenerRegistry;

import java.util.Collection;

public final class ListenerHolder$addPurchaseConfirmListener$1 implements DefaultLifecycleObserver {
    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void a(LifecycleOwner lifecycleOwner) {
    }

    /**
     * Collection.remove(null) takes out at most one null element and changes nothing when the
     * collection has none.
     */
    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        ((Collection) ListenerRegistry.getPurchaseConfirmListeners()).remove(null);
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
