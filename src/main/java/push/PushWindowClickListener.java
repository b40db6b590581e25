/*
 * Handles the push window's buttons. Selector 0 opens the pushed update link in whatever app
 * handles it and then closes the window; any other selector only closes it.
 */
package push;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import barcode.scanner.activity.PushWindowActivity;

/** PushWindowActivity buttons: 0 opens the pushed update link and closes, 1 closes. */
public class PushWindowClickListener implements View.OnClickListener {
    public final PushWindowActivity activity;
    public final int sel;

    public PushWindowClickListener(PushWindowActivity activity, int sel) {
        this.activity = activity;
        this.sel = sel;
    }

    @Override
    public void onClick(View v) {
        if (sel == 0 && activity.pushData != null && !TextUtils.isEmpty(activity.pushData.mUpdateLink)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.pushData.mUpdateLink));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.finish();
    }
}
