/*
 * Ties a subscriber's registration to a lifecycle: only onDestroy acts, removing the held
 * SubscriptionStateListener from the shared list in Subscriptions so that later jobs no longer
 * reach its activity; every other callback does nothing.
 */
package app.billing2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import listener.SubscriptionStateListener;

public final class SubscriptionObserver implements DefaultLifecycleObserver {
    public final SubscriptionStateListener subscriber;

    public SubscriptionObserver(SubscriptionStateListener subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onResume(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // remove(Object) matches by equals and drops only the first match; an absent listener
        // leaves the list unchanged.
        Subscriptions.getSubscribers().remove(subscriber);
    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onStop(LifecycleOwner owner) {

    }
}
