/*
 * Logs an analytics event for each screen-on and screen-off broadcast and ignores every other
 * action.
 */
package background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analytics.Analytics;

/** Screen on/off receiver of the sticky service: logs each change. */
public class ScreenStateReceiver extends BroadcastReceiver {
    public final int sel;

    public ScreenStateReceiver(int sel) {
        this.sel = sel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The comparison is called on the constant, so a null action matches neither branch and
        // nothing is logged.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            Analytics.logEventWithContext(context, "service_screen_on");
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Analytics.logEventWithContext(context, "service_screen_off");
        }
    }
}
