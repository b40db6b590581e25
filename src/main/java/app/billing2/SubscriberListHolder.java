/*
 * Supplies the subscriber list for the lazy property in Subscriptions. Each invoke makes a new
 * empty CopyOnWriteArrayList, and because a lazy value is computed once, all callers share the
 * first one.
 */
package app.billing2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import listener.SubscriptionStateListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SubscriberListHolder extends Lambda implements Function0 {

    public static final SubscriberListHolder INSTANCE = new SubscriberListHolder(0);

    public SubscriberListHolder(int arity) {
        super(arity);
    }

    @Override
    public Object invoke() {
        return new CopyOnWriteArrayList<SubscriptionStateListener>();
    }
}
