/*
 * Sells one premium item through IabHelper and stores ownership in default shared preferences
 * under the billing_prime key. onCreate wires the views, creates the helper and, when a network is
 * available, starts setup; SetupFinishedListener then queries inventory into inventoryListener.
 * That listener and purchaseListener both pass an IabResult to updateUi, which shows one state per
 * response code. An existing purchase saves status 1 and finishes the screen; a new purchase saves
 * status 1 and relaunches the app after 3000 ms.
 */
package barcode.scanner.common.billing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import barcode.scanner.common.billing.util.IabHelper;
import barcode.scanner.common.billing.util.IabResult;
import barcode.scanner.common.billing.util.Inventory;
import barcode.scanner.common.billing.util.Purchase;
import barcode.scanner.common.billing.util.SkuDetails;
import barcode.scanner.common.utils.EventLogger;
import barcode.scanner.common.utils.StatusBarHelper;

import com.google.zxing.client.android.R;

public class BillingActivity extends AppCompatActivity implements View.OnClickListener {
    View purchaseButton;
    IabHelper billingHelper;
    ProgressDialog progressDialog;
    /**
     * Holds 0 or 1, with 1 meaning premium; loaded in onCreate with default 0 and written by
     * saveData.
     */
    int purchaseStatus;

    private TextView productNameText;
    private TextView statusText;
    RelativeLayout infoLayout;
    RelativeLayout bgLayout;
    private ImageView logoImage;
    View exitButton;
    /**
     * Set by the owned and just-bought states so that onBackPressed saves status 1 again.
     */
    boolean purchased = false;

    /**
     * Created with the activity, so it posts to the main thread; only restartApp posts to it, and
     * onDestroy clears it.
     */
    private Handler handler = new Handler();

    /**
     * Called with the result of the queryInventoryAsync started by SetupFinishedListener.
     */
    IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public final void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d("InAppBilling", "Query inventory finished.");

            // Dismisses the inventory dialog shown just before the query.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (result.isFailure()) {
                logError("Failed to query inventory: " + result);
                updateUi(result);
                return;
            }
            Log.d("InAppBilling", "Query inventory was successful.");

            // Both lookups use the sku_premium string; only premiumPurchase decides the state, and
            // sd is only logged.
            Purchase premiumPurchase = inventory.getPurchase(getString(R.string.sku_premium));
            SkuDetails sd = inventory.getSkuDetails(getString(R.string.sku_premium));

            Log.d("InAppBilling", "---------------------------------premiumPurchase:" + premiumPurchase);
            Log.d("InAppBilling", "---------------------------------sd:" + sd);
            Log.d("InAppBilling", "---------------------------------inventory:" + inventory);

            // Do we have the premium upgrade?
            if (premiumPurchase != null) {
                updateUi(new IabResult(9900, null));
            } else {
                updateUi(new IabResult(9901, null));
            }

            Log.d("InAppBilling", "Initial inventory query finished; enabling main UI.");
        }
    };
    /**
     * Receives the outcome of launchPurchaseFlow, started from onClick or buyClickListener.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d("InAppBilling", "Purchase finished: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {
                logError("Error purchasing: " + result);
                updateUi(result);
                return;
            }

            Log.d("InAppBilling", "Purchase successful.");
            // 9902 keeps a fresh purchase apart from an existing one (9900): it relaunches the app
            // instead of just finishing.
            updateUi(new IabResult(9902, null));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_activity);

        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.color_black));
        EventLogger.logEvent(this, "show_purchase_view");

        // Reads 0 when the key has never been saved.
        purchaseStatus = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(getString(R.string.billing_prime), 0);

        Log.d("InAppBilling", "Loaded data: tank = " + String.valueOf(purchaseStatus));

        productNameText = (TextView) findViewById(R.id.product_name_tv);
        statusText = (TextView) findViewById(R.id.statusText);
        infoLayout = (RelativeLayout) findViewById(R.id.info_layout);
        bgLayout = (RelativeLayout) findViewById(R.id.bg_layout);
        logoImage = (ImageView) findViewById(R.id.ic_logo);
        purchaseButton = findViewById(R.id.purchase);
        exitButton = findViewById(R.id.exit_layout);

        // Both clicks go through onClick until updateUi gives the purchase button buyClickListener
        // instead.
        purchaseButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        String base64EncodedPublicKey = getString(R.string.billing_public_key);
        Log.d("InAppBilling", "Creating IAB helper.");
        billingHelper = new IabHelper(this, base64EncodedPublicKey);

        billingHelper.enableDebugLogging(true);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null activeNetwork means no default network, which counts as offline.
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable();
        if (!isConnected) {
            // Shows the no-network state and returns before setup, so no inventory query runs for
            // this instance.
            updateUi(new IabResult(9903, null));
            return;
        }

        // Starts the chain startSetup, SetupFinishedListener, queryInventoryAsync,
        // inventoryListener, updateUi.
        if (billingHelper != null && !billingHelper.isSetupDone()) {
            Log.d("InAppBilling", "Starting setup.");
            // SetupFinishedListener dismisses this dialog when setup ends.
            showProgress("Starting setup...");
            if (billingHelper != null) {
                billingHelper.startSetup(new SetupFinishedListener(this));
            }
        }
    }

    /**
     * Posts a relaunch of the app's launch activity 3000 ms later and finishes this screen at that
     * point. During the delay the success state stays visible, and onDestroy cancels the post if
     * the screen is destroyed first. Any exception while posting is ignored.
     */
    protected final void restartApp() {
        try {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent mStartActivity = getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage(getBaseContext().getPackageName());
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mStartActivity);
                        finish();
                    }
                }, 3000);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("InAppBilling", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The helper returns true for results it handles, and those are not passed to super.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d("InAppBilling", "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("InAppBilling", "Destroying helper.");
        if (billingHelper != null) {
            try {
                // dispose can throw IabAsyncInProgressException; it and any other exception are
                // caught so onDestroy goes on to clear the handler.
                billingHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }
        billingHelper = null;
        if (handler != null) {
            // A null token removes every pending callback, including a relaunch that restartApp
            // queued.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("InAppBilling", "onBackPressed.");
        // Only the owned and just-bought states set purchased, so only then is status 1 saved
        // again.
        if (purchased) {
            Log.d("InAppBilling", "onBackPressed. restartApp");
            purchaseStatus = 1;
            saveData();
        } else {
            Log.d("InAppBilling", "onBackPressed. showBillingScreenAd");
        }
        super.onBackPressed();
    }

    /**
     * Switches on result.getResponse(); -1002 shares the state of 6, and a code with no case
     * leaves every view as it is. Example: response 6 shows the inventory-query error in red but
     * keeps the purchase button for a retry.
     */
    public final void updateUi(IabResult result) {
        Log.d("InAppBilling", "updateUi:" + result);
        // 9900-9903 are this screen's own states: owned, not owned, just bought, no network
        switch (result.getResponse()) {
            case 5:

                // Error states show their message in red and hide the logo and the info and
                // background layouts.
                productNameText.setText(R.string.product_billing_developer_error);
                productNameText.setTextColor(Color.RED);
                productNameText.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.INVISIBLE);
                purchaseButton.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                break;
            case -1002:
            case 6:

                productNameText.setText(R.string.product_inventory_query_error);
                productNameText.setTextColor(Color.RED);
                productNameText.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.INVISIBLE);
                statusText.setText(R.string.product_actionbtn_buy);
                // Unlike the other error states, this one keeps the purchase button, rewired to
                // buyClickListener, so the purchase can be retried.
                purchaseButton.setOnClickListener(buyClickListener);
                purchaseButton.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                break;
            case 3:

                productNameText.setText(R.string.product_billing_unavailable);
                productNameText.setTextColor(Color.RED);
                productNameText.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.INVISIBLE);
                purchaseButton.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                break;
            case 9903:

                productNameText.setText(R.string.product_billing_no_network);
                productNameText.setTextColor(Color.RED);
                productNameText.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.INVISIBLE);
                purchaseButton.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                break;
            case 1:

                productNameText.setText(R.string.product_billing_user_canceled);
                productNameText.setTextColor(Color.RED);
                productNameText.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.INVISIBLE);
                purchaseButton.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                break;
            case 7:
            // Code 7 and the local 9900 share one state: status 1 is saved and the screen finishes
            // without a relaunch.
            case 9900:

                productNameText.setText(R.string.product_has_buy);
                productNameText.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.INVISIBLE);
                statusText.setText(R.string.product_actionbtn_ok);
                infoLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
                purchaseButton.setVisibility(View.GONE);

                // Logged here and in 9902, so both existing and new purchases count as
                // purchase_success.
                EventLogger.logEvent(this, "purchase_success");

                purchaseStatus = 1;
                saveData();
                finish();
                purchased = true;
                break;
            case 9902:

                productNameText.setText(R.string.product_ok_buy);
                productNameText.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.INVISIBLE);
                statusText.setText(R.string.product_actionbtn_ok);
                infoLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                purchased = true;
                exitButton.setVisibility(View.GONE);
                purchaseButton.setVisibility(View.GONE);

                EventLogger.logEvent(this, "purchase_success");

                purchaseStatus = 1;
                saveData();
                // Relaunches the app 3000 ms later instead of finishing at once.
                restartApp();
                break;
            case 9901:

                // The only state that shows the info and background layouts, with the purchase
                // button rewired to buyClickListener.
                productNameText.setVisibility(View.GONE);
                statusText.setText(R.string.product_actionbtn_buy);
                purchaseButton.setOnClickListener(buyClickListener);
                purchaseButton.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);
                break;
            case 4:

                productNameText.setText(R.string.product_billing_item_unavailable);
                productNameText.setTextColor(Color.RED);
                productNameText.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.INVISIBLE);
                purchaseButton.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                break;
            case 8:

                productNameText.setText(R.string.product_billing_item_not_owned);
                productNameText.setTextColor(Color.RED);
                productNameText.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.INVISIBLE);
                purchaseButton.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows an indeterminate dialog that cannot be cancelled, using the default message when
     * progressMsg is null. Nothing is shown while the activity is finishing, and any exception
     * from showing the dialog is ignored. progressDialog keeps only the newest dialog, which the
     * listeners dismiss.
     */
    final void showProgress(final String progressMsg) {
        try {
            if (!isFinishing()) {
                progressDialog = ProgressDialog.show(this, getString(R.string.billing_progress_title),
                        progressMsg == null ? getString(R.string.billing_progress_msg) : progressMsg, true, false);

            }
        } catch (Exception ex) {
        }
    }

    /**
     * Static so that SetupFinishedListener can log through it.
     */
    static void logError(String msg) {
        Log.e("InAppBilling", "**** TrivialDrive Error: " + msg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * commit writes synchronously, so the value is stored before finish or the queued relaunch.
     */
    final void saveData() {
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(this).edit();
        spe.putInt(getString(R.string.billing_prime), purchaseStatus);
        spe.commit();
        Log.d("InAppBilling", "Saved data: tank = " + String.valueOf(purchaseStatus));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This is the first click handler for the purchase button; it logs
            // start_purchase_view, which buyClickListener does not.
            case R.id.purchase:
                EventLogger.logEvent(this, "start_purchase_view");
                try {
                    // An empty developer payload is passed. IabAsyncInProgressException, thrown
                    // while another helper operation runs, is only printed.
                    billingHelper.launchPurchaseFlow(this, getString(R.string.sku_premium), purchaseListener, "");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.exit_layout:
                finish();
                break;
        }
    }

    /**
     * Replaces onClick on the purchase button after updateUi shows a buy state; it starts the same
     * purchase flow.
     */
    private View.OnClickListener buyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                billingHelper.launchPurchaseFlow(BillingActivity.this, getString(R.string.sku_premium), purchaseListener, "");
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Saves status 1 and schedules the relaunch without any billing call.
     */
    private View.OnClickListener restartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            purchaseStatus = 1;
            saveData();
            restartApp();
        }
    };
}
