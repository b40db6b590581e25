/*
 * Handles the end of IabHelper setup for the BillingActivity passed in. It dismisses the setup
 * dialog and sends a failed result to updateUi. On success it shows a new progress dialog and
 * starts the inventory query, whose result goes to the activity's inventoryListener.
 */
package barcode.scanner.common.billing;

import android.util.Log;

import barcode.scanner.common.billing.util.IabHelper;
import barcode.scanner.common.billing.util.IabResult;

final class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
    final BillingActivity activity;

    SetupFinishedListener(final BillingActivity activity) { this.activity = activity; }

    @Override
    public final void onIabSetupFinished(IabResult result) {
        Log.d("InAppBilling", "Setup finished.");

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        if (!result.isSuccess()) {
            activity.updateUi(result);
            BillingActivity.logError("Problem setting up in-app billing: " + result);
            return;
        }

        Log.d("InAppBilling", "Setup successful. Querying inventory.");

        // Replaces progressDialog; inventoryListener dismisses it.
        activity.showProgress("Querying inventory...");
        try {
            activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }
}
