package app.billing2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.p5000;

import billing.SubscriptionStateListener;

/**
 * Ties a listener to a lifecycle; only destruction does anything.
 */
public final class SubscriptionObserver implements p5000 {
    public final SubscriptionStateListener subscriber;

    public SubscriptionObserver(SubscriptionStateListener subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void a(LifecycleOwner owner) {

    }

    @Override
    public void b(LifecycleOwner owner) {

    }

    @Override
    public void d(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Drops the listener from the shared list so no job reaches its activity after
        // destruction.
        Subscriptions.getSubscribers().remove(subscriber);
    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onStop(LifecycleOwner owner) {

    }
}
