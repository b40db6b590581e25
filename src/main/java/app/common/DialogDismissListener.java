/*
 * On any dialog dismissal, resets the shared static ExportUtil.noticeShown flag to false.
 */
package app.common;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ExportUtil.noticeShown = false;
    }
}
