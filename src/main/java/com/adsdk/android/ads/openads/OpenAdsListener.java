package com.adsdk.android.ads.openads;

import com.adsdk.android.ads.AdListener;

/**
 * 开放广告 监听器
 */
public abstract class OpenAdsListener extends AdListener {

}
