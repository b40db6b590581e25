package com.adsdk.android.ads.nativead;

import com.adsdk.android.ads.AdListener;

/**
 * 原生广告监听器类
 */
public abstract class NativeAdListener extends AdListener {

}
