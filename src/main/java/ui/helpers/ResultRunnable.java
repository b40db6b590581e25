package ui.helpers;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/** Completion posted to a deferred result: keeps the billing result and its list for the waiting side. */
public final class ResultRunnable implements Runnable {
    public final BillingResult result;
    public final List list;
    /**
     * volatile, so a thread other than the one running this sees delivery without a lock.
     */
    public volatile boolean delivered;

    public ResultRunnable(BillingResult result, List list) {
        this.result = result;
        this.list = list;
    }

    @Override
    public void run() {
        // Only marks delivery. The result and list are fixed at construction for the waiting side
        // to read.
        delivered = true;
    }
}
