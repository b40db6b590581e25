/*
 * Banner listener that adds expand and collapse callbacks; both do nothing unless a subclass
 * overrides them.
 */
package com.adsdk.android.ads.banner;

import com.adsdk.android.ads.AdListener;

@SuppressWarnings("unused")
public abstract class BannerAdListener extends AdListener {

    public void onAdExpanded() {}

    public void onAdCollapsed() {}


}
