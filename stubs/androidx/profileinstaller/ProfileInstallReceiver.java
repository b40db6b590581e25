// Stand-in for androidx.profileinstaller ProfileInstallReceiver (not on the build path), R8-named androidx.profileinstaller.ProfileInstallReceiver in the app's merged app.core2.ComponentAdapter; only the members it uses.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receiver reporting the install result code. */
public class ProfileInstallReceiver extends BroadcastReceiver {
    /**
     * Does nothing, unlike the library's receiver.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
