package com.adsdk.android.ads.mrec;

import com.adsdk.android.ads.base.OxBaseAdListener;

/**
 * Interface definition for a callback to be invoked when an ads is displayed
 */
public interface OxMrecAdListener extends OxBaseAdListener {
}
