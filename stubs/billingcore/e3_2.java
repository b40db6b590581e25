// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// reads: the client's failure-event logger; the events went to Play's logging service, absent here.
package billingcore;

import com.google.android.gms.internal.play_billing.zzgh;

public final class e3_2 implements Reporter {
    public void R(zzgh event) {
    }
}
