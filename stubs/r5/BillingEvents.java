// Stand-in for a Play Billing library internal (library not served) that the app's inlined endConnection code
// calls: builds a general logger event from its code.
package r5;

import com.google.android.gms.internal.play_billing.BillingLogEvent;

public final class BillingEvents {
    public static BillingLogEvent createEvent(int eventCode) {
        return new BillingLogEvent(eventCode);
    }
}
