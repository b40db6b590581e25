/*
 * AdMob initialization listener that routes completion by kind. Kind 0 goes to an AdMobAdapter
 * together with a Context, and any other kind goes to InitTask, labeled AdMob, together with a
 * Runnable and a Handler.
 */
package com.adsdk.core;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitCompleteListener implements OnInitializationCompleteListener {
    public final int kind;
    /**
     * target and payload are cast according to kind, so they must be supplied as a matching pair.
     */
    public final Object target;
    public final Object payload;

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        switch (this.kind) {
            case 0:
                AdMobAdapter.callOnInitialized((AdMobAdapter) target, (Context) payload, initializationStatus);
                return;
            default:
                InitTask.onInitComplete("AdMob", (Runnable) target, (Handler) payload, initializationStatus);
                return;
        }
    }

    public InitCompleteListener(int i, Object obj, Object obj2) {
        this.kind = i;
        target = obj;
        payload = obj2;
    }
}
