package app.common;

import android.content.Context;
import android.view.View;

import popup.PopupDialog;

/**
 * The "enable" button of the notification-permission dialog: closes the dialog, then lets the
 * callback ask for the permission.
 */
public final class EnableNoticeClickListener implements View.OnClickListener {
    public final Context context;
    public final DismissCallback callback;
    public final PopupDialog dialog;

    public EnableNoticeClickListener(Context context, DismissCallback callback, PopupDialog dialog) {
        this.context = context;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before the callback runs; with a null callback the click only
        // closes it.
        dialog.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
