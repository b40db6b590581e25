package com.adsdk.android.ads.mrec;

import com.adsdk.android.ads.base.OxBaseLoadAdListener;

/**
 * Interface definition for a callback to be invoked when an ads is loaded
 */
public interface OxMrecAdLoadListener extends OxBaseLoadAdListener {
}
