/*
 * Handles a tap on one entry of a list dialog of contact numbers: the tapped index picks a string
 * from items, which is dialed when requestCode is 2001, or texted with the activity's smsBody when
 * it is 2002. Each of these two branches dismisses the dialog first and then logs an analytics
 * event.
 */
package app.dispatch;

import android.content.DialogInterface;

import app.analytics.Analytics;
import app.common.ExportUtil;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;

import java.util.List;

public final class ContactChoiceListener implements DialogInterface.OnClickListener {

    public final int requestCode;
    public final List items;
    public final ResultActivity activity;

    public ContactChoiceListener(ResultActivity activity, int requestCode, List items) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ResultActivity activity = this.activity;
        int requestCode = this.requestCode;
        List items = this.items;
        // Any other requestCode does nothing and leaves the dialog open. which must be a valid
        // index into items, or get throws.
        if (requestCode == 2001) {
            dialog.dismiss();
            ExportUtil.dialNumber(activity, (String) items.get(which));
            Analytics.logEventWithContext(activity, "contact_call");
        } else if (requestCode == 2002) {
            dialog.dismiss();
            ExportUtil.sendSms(activity, (String) items.get(which), activity.smsBody);
            Analytics.logEventWithContext(activity, "contact_massage");
        }
    }
}
