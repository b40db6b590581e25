// Stand-in for the old ixbenex ad SDK's AdViewBinder (MoPub-era in-house ad SDK, not in this tree):
// the layout and view ids a native ad unit renders into.
package com.ixbenex.ads.entity;

public class AdViewBinder {
    public final int layoutId;
    public final int mainImageId;
    public final int iconImageId;
    public final int titleId;
    public final int textId;
    public final int callToActionId;
    public final int privacyIconId;

    public AdViewBinder(int layoutId, int mainImageId, int iconImageId, int titleId, int textId,
                        int callToActionId, int privacyIconId) {
        this.layoutId = layoutId;
        this.mainImageId = mainImageId;
        this.iconImageId = iconImageId;
        this.titleId = titleId;
        this.textId = textId;
        this.callToActionId = callToActionId;
        this.privacyIconId = privacyIconId;
    }
}
