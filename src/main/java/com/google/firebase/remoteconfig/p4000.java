package com.google.firebase.remoteconfig;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import app.creator.ContactCreatorFragment;

/**
 * R8-merged callback class; kind selects the case.
 * kind 2: permission result for the contact creator's import (READ_CONTACTS granted: pick a phone contact).
 * kind 20: only holds the rate dialog's DismissListener in d.
 * kind 19: ad SDK ready -> QRScannerApplication.sdkInitListener; kind 26: Remote Config fetch done.
 * kind 23: the history list's visible rows (ads.nativelist.ViewPositionTracker listener).
 */
public final class p4000 implements callback.DismissCallback,
        com.adsdk.android.ads.OnSdkInitializationListener,
        com.google.android.gms.tasks.OnCompleteListener<Boolean> {
    /**
     * d's type depends on kind; each case casts it, so a wrong pairing throws ClassCastException.
     */
    public final Object d;
    public final int kind;

    public p4000(Object target, int kind) {
        this.d = target;
        this.kind = kind;
    }

    /** kind 23: the history list's visibility pass found rows first..last on screen; place ads in that range. */
    public void onVisibleRangeChanged(int first, int last) {
        // Only kind 23 handles visible ranges; other kinds ignore them.
        switch (kind) {
            case 23: {
                ads.nativelist.AdContainer controller = ((ads.nativelist.AdWrapperAdapter) d).controller;
                // Both ends are stored before fillAds runs.
                controller.positions.rangeStart = first;
                controller.positions.rangeEnd = last;
                controller.fillAds();
                return;
            }
            default:
                return;
        }
    }

    /**
     * kind 19: the ad SDK finished starting (QRScannerApplication's OxAdSdk.initialize listener);
     * the listener a screen left in the application's sdkInitListener runs now.
     */
    @Override
    public void onInitializationComplete() {
        if (kind == 19) {
            barcode.scanner.QRScannerApplication application = (barcode.scanner.QRScannerApplication) d;
            com.adsdk.android.ads.OnSdkInitializationListener listener = application.sdkInitListener;
            if (listener != null) {
                // The field is cleared before the call, so the listener runs once even if it sets
                // a new one.
                application.sdkInitListener = null;
                listener.onInitializationComplete();
            }
        }
    }

    /** kind 26: the start-up Remote Config fetchAndActivate finished (RemoteConfigManager in d). */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Boolean> task) {
        if (kind == 26) {
            // getResult() is read only on success, since a failed Task throws from it.
            android.util.Log.d("RemoteConfig", "fetchAndActivate " + (task.isSuccessful()
                    ? "done, activated=" + task.getResult() : "failed"));
        }
    }

    /** The permission request finished; the grant is read back from the system. */
    @Override
    public void onResult() {
        switch (kind) {
            case 2: {
                ContactCreatorFragment fragment = (ContactCreatorFragment) d;
                // getContext() is null once the fragment is detached, and then nothing happens.
                if (fragment.getContext() != null && ContextCompat.checkSelfPermission(fragment.getContext(),
                        Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    Intent pickContacts = new Intent(Intent.ACTION_PICK);
                    // Limits the picker to phone entries, so the result is a phone data row.
                    pickContacts.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    try {
                        // Request code 1 must match the fragment's result handling; with no picker
                        // app, the exception is swallowed.
                        fragment.startActivityForResult(pickContacts, 1);
                    } catch (Exception ignore) {
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
