// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// reads: a general event for the library's logger.
package com.google.android.gms.internal.play_billing;

public final class BillingLogEvent {
    public final int eventCode;

    public BillingLogEvent(int eventCode) {
        this.eventCode = eventCode;
    }
}
