/*
 * Base class for one ad unit. Subclasses supply load, show, hide, readiness and destroy, while
 * loadAd makes sure the shared AdSdkManager is initialized first and only then calls
 * loadAdInternal.
 */
package com.adsdk.android.ads;

import android.content.Context;
import android.view.ViewGroup;

public abstract class AdHelper {

    public Context mContext;

    public String mAdUnitId;

    public AdHelper(Context context, String adUnit) {
        this.mContext = context;
        this.mAdUnitId = adUnit;
    }

    public abstract void destroyAd();

    public abstract void hideAd();

    public abstract boolean isReady();

    public abstract void loadAdInternal();

    public void loadAd() {
        // If the SDK is already initialized, the callback runs at once on this thread; otherwise
        // it runs after initialization completes.
        AdSdkManager.getInstance().initialize(mContext, new com.adsdk.android.ads.OnSdkInitializationListener() {
            @Override
            public void onInitializationComplete() {
                loadAdInternal();
            }
        });
    }

    public abstract void showAd(final ViewGroup adRoot);
}
