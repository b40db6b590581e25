// Stand-in for a Play Billing library internal (library not served) that the app's inlined billing-flow code
// reads: the call asking Play's service for a buy intent (older API). No service is bound here: billing unavailable.
package billingcore;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public final class SimpleBuyCallable implements Callable<Bundle> {
    public SimpleBuyCallable(BillingClientImpl client, String productId, String productType, int apiVersion) {
    }

    /**
     * Arguments ignored; the library passes them to Play.
     */
    @Override
    public Bundle call() {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 3);
        result.putString("DEBUG_MESSAGE", "Billing service unavailable on device.");
        return result;
    }
}
