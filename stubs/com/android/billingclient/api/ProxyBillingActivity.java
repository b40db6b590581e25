// Stand-in for Play Billing's com.android.billingclient.api.ProxyBillingActivity (library not served): the
// screen that would show Play's purchase sheet. Without Play it ends at once, unbought.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
