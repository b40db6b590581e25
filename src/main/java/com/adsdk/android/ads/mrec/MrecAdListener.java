/*
 * Adds empty expand and collapse callbacks to AdListener, so an MREC listener overrides only the
 * ones it needs.
 */
package com.adsdk.android.ads.mrec;

import com.adsdk.android.ads.AdListener;

public abstract class MrecAdListener extends AdListener {

    /**
     * 广告展开时的回调
     */
    public void onAdExpanded() {
    }

    /**
     * 广告收起时的回调
     */
    public void onAdCollapsed() {
    }
}
