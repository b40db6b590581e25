package com.adsdk.android.ads.openads;

import com.adsdk.a.d_2;

/**
 * 开放广告 监听器
 */
public abstract class OpenAdsListener extends d_2 {

}
