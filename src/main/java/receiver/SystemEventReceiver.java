/*
 * Logs each received broadcast as an analytics event named from its action. Selector 1 also
 * attaches the affected package name; any other selector sends the bare event.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.analytics.Analytics;

/**
 * Receivers the application registers on API 31-32: sel 2 screen and power broadcasts, sel 1
 * package added / removed. Each broadcast is logged as an event.
 */
public class SystemEventReceiver extends BroadcastReceiver {
    public final int sel;

    public SystemEventReceiver(int sel) {
        this.sel = sel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        // The event name is the action's last dot segment in lower case:
        // android.intent.action.SCREEN_OFF gives "screen_off", and so the event
        // "system_screen_off".
        String name = action.substring(action.lastIndexOf('.') + 1).toLowerCase();
        if (sel == 1) {
            Bundle bundle = new Bundle();
            Uri data = intent.getData();
            if (data != null) {
                // For a package URI such as package:a.b, the scheme-specific part is the package
                // name a.b.
                bundle.putString("package", data.getSchemeSpecificPart());
            }
            Analytics.logEventWithParams(context, "system_" + name, bundle);
        } else {
            Analytics.logEventWithContext(context, "system_" + name);
        }
    }
}
