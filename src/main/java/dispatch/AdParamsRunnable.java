package dispatch;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdSdkEventHelper;

/**
 * R8 Runnable group (ad unit, placement, ad source, creative id, kind), posted to the ad SDK's IO
 * handler. 1: an ad is showing: log Ad_Showing.
 */
public final class AdParamsRunnable implements Runnable {
    public final AdContext adUnit;
    public final String placement;
    public final String adSource;
    public final String creativeId;
    public final int kind;

    public AdParamsRunnable(AdContext adUnit, String placement, String adSource, String creativeId, int kind) {
        this.adUnit = adUnit;
        this.placement = placement;
        this.adSource = adSource;
        this.creativeId = creativeId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            AdSdkEventHelper.logAdShowing(adUnit, placement, adSource, creativeId);
        }
    }
}
