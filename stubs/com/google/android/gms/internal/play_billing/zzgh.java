// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// reads: a failure event for the library's logger.
package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.BillingResult;

public final class zzgh {
    public final int eventCode;
    public final int operation;
    public final BillingResult result;

    public zzgh(int eventCode, int operation, BillingResult result) {
        this.eventCode = eventCode;
        this.operation = operation;
        this.result = result;
    }
}
