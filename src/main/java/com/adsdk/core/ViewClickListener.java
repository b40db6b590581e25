/*
 * Click handler shared by the consent prompt's buttons: mode 0 calls onAcceptClicked, and any
 * other mode goes to onMoreClicked, both with the dialog and the clicked view.
 */
package com.adsdk.core;

import android.view.View;

/**
 * Ui监听按钮点击事件类
 */
public final class ViewClickListener implements View.OnClickListener {

  public final int mode;
  public final ConsentPromptDialog target;

  public ViewClickListener(ConsentPromptDialog dialog, int mode) {
    this.mode = mode;
    this.target = dialog;
  }

  @Override
  public final void onClick(View source) {
    switch (mode) {
      case 0:
        ConsentPromptDialog.onAcceptClicked(target, source);
        break;
      default:
        ConsentPromptDialog.onMoreClicked(target, source);
        break;
    }
  }
}
