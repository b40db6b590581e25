package billing;

import app.billing.BillingLifecycleObserver;

/**
 * The billing lifecycle observer under the name the application uses (1: refresh on start and
 * end on destroy, 2: reconnect after a stop).
 */
public class BillingObserver extends BillingLifecycleObserver {
    /**
     * classId goes unchanged to BillingLifecycleObserver, which picks the behaviour from it.
     */
    public BillingObserver(int classId) {
        super(classId);
    }
}
