/*
 * Dismisses the held PopupDialog on click. Every action value takes the same step, so the action
 * value never changes the result.
 */
package app.dispatch;

import android.view.View;

import popup.PopupDialog;

public final class DismissClickListener implements View.OnClickListener {

  public final PopupDialog dialog;
  public final int action;

  public DismissClickListener(PopupDialog popupDialog, int action) {
    this.action = action;
    this.dialog = popupDialog;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      default:
        this.dialog.dismiss();
        return;
      case 1:
        this.dialog.dismiss();
        return;
      case 0:
        this.dialog.dismiss();
        return;
    }
  }
}
