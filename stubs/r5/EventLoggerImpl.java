// Stand-in for a Play Billing library internal (library not served) that the app's inlined endConnection code
// calls: the client's event logger; the events went to Play's logging service, absent here.
package r5;

import com.google.android.gms.internal.play_billing.BillingLogEvent;

public final class EventLoggerImpl implements EventLogger {
    public void logEvent(BillingLogEvent event) {
    }
}
