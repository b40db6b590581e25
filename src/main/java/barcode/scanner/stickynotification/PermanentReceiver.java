/*
 * Receiver that forwards every broadcast it gets, whatever the action, to
 * PermissionUtil.handleBroadcast with the receiving context.
 */
package barcode.scanner.stickynotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import permission.PermissionUtil;

public class PermanentReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        PermissionUtil.handleBroadcast(context);
    }
}
