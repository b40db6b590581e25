package com.adsdk.android.ads.banner;

import com.adsdk.a.AdEventListener;

@SuppressWarnings("unused")
public abstract class BannerAdListener extends AdEventListener {

    public void onAdExpanded() {}

    public void onAdCollapsed() {}


}
