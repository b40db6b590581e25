package dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import barcode.scanner.upgrade.UpgradeAppWithinActivity;

/**
 * Buttons of the upgrade dialog: 0 closes it, 1 opens the new version's link (the store page of
 * this app when it has none) and closes it.
 */
public class DialogButtonListener implements View.OnClickListener {
    public final UpgradeAppWithinActivity activity;
    public final int sel;

    public DialogButtonListener(UpgradeAppWithinActivity activity, int sel) {
        this.activity = activity;
        this.sel = sel;
    }

    @Override
    public void onClick(View v) {
        if (sel == 1) {
            String link = activity.versionInfo == null ? null : activity.versionInfo.link;
            if (TextUtils.isEmpty(link)) {
                link = "market://details?id=" + activity.getPackageName();
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.finish();
    }
}
