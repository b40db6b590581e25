// Stand-in for Play Billing's ProxyBillingActivityV2 (library not served): the alternative-billing dialog host;
// only the members app.core2.ComponentAdapter uses (e = the result receiver).
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver e;
}
