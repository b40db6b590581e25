package listener;

import android.view.View;

import app.billing.BillingFlow;

import barcode.scanner.google.util.SubscriptionActivity;

/**
 * Subscription page clicks: 0 buys the yearly plan, 1 the monthly plan, 2 closes the page.
 */
public final class SubscriptionClickListener implements View.OnClickListener {
    public final SubscriptionActivity activity;
    public final int action;

    public SubscriptionClickListener(SubscriptionActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                BillingFlow.redraftBillingFlow("sub_year136", activity, activity.billingClient);
                break;
            case 1:
                BillingFlow.redraftBillingFlow("sub_month136", activity, activity.billingClient);
                break;
            default:
                activity.finish();
                break;
        }
    }
}
