/*
 * Clears the fragment's dialogShowing flag whenever the watched dialog is dismissed, by any means,
 * so code that checks the flag sees no dialog open.
 */
package app.dispatch;

import android.content.DialogInterface;

public final class ResetFlagDismissListener implements DialogInterface.OnDismissListener {

  public final ScanFragment fragment;

  public ResetFlagDismissListener(ScanFragment scanFragment) {
    this.fragment = scanFragment;
  }

  @Override
  public final void onDismiss(DialogInterface d) {
    this.fragment.dialogShowing = false;
  }
}
