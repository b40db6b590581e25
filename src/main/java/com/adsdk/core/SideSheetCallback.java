/*
 * Callback that implements two interfaces over one untyped target. onClick treats the target as a
 * SideSheetBehavior and sets its state to position, while onTimeout treats it as a DialogHelper
 * and passes position on.
 */
package com.adsdk.core;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import viewaction.ViewClickListener;

public final class SideSheetCallback implements ActionOwner.ActionCallback, ViewClickListener {
    /**
     * The target must match the method that will be called, because the other method's cast would
     * throw ClassCastException.
     */
    public final Object target;
    public final int position;

    public SideSheetCallback(Object obj, int position) {
        this.target = obj;
        this.position = position;
    }

    @Override
    public boolean onClick(View view) {
        ((SideSheetBehavior) this.target).setState(this.position);
        return true;
    }

    @Override
    public void onTimeout() {
        DialogHelper.callStartDispatcher((DialogHelper) this.target, this.position);
    }
}
