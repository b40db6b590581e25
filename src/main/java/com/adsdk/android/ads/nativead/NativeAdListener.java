package com.adsdk.android.ads.nativead;

import com.adsdk.a.d_2;

/**
 * 原生广告监听器类
 */
public abstract class NativeAdListener extends d_2 {

}
