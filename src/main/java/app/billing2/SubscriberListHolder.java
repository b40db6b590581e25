package app.billing2;

import bc.p10000;

import billing.SubscriptionStateListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SubscriberListHolder extends p10000 implements ac.p1000 {

    public static final SubscriberListHolder INSTANCE = new SubscriberListHolder(0);

    public SubscriberListHolder(int arity) {
        super(arity);
    }

    @Override
    public Object c() {
        // Copy-on-write lets jobs iterate while observers remove listeners, with no
        // ConcurrentModificationException.
        return new CopyOnWriteArrayList<SubscriptionStateListener>();
    }
}
