/*
 * Dismisses the dialog whose button was pressed when action is 0; for any other action the click
 * does nothing here.
 */
package app.dispatch;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {

  public final int action;

  public DismissOnClickListener(int action) {
    this.action = action;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    switch (this.action) {
      default:
        return;
      case 0:
        dialogInterface.dismiss();
        return;
    }
  }
}
