// Stand-in for a Play Billing library internal (library not served) that the app's inlined endConnection code
// calls: the client's purchase broadcast receiver.
package r5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PurchaseReceiver extends BroadcastReceiver {
    public boolean registered;

    /**
     * Ignores every broadcast, unlike the billing library's receiver.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }
}
