package billing;

import app.billing.BillingFlow;

/**
 * The billing core's settings under the name the application uses: appContext is BillingFlow's.
 */
public abstract class BillingConfig extends BillingFlow {
    /**
     * Static, so one value is shared by every BillingFlow subclass in the process.
     */
    public static boolean debugEnabled;
}
