// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// reads: builds a failure event (event code, operation, result).
package billingcore;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzgh;

public final class LogEvents {
    public static zzgh create(int eventCode, int operation, BillingResult result) {
        return new zzgh(eventCode, operation, result);
    }
}
