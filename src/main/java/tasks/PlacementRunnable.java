package tasks;

import com.adsdk.core.AdContext;
import com.adsdk.core.AdSdkEventHelper;

/**
 * R8 Runnable group (ad unit, placement, text, kind), posted to the ad SDK's IO handler.
 * 1: an ad show was asked for at the placement (text: why it could not show, or null): log Ad_Show.
 */
public final class PlacementRunnable implements Runnable {
    public final AdContext adUnit;
    public final String placement;
    public final String text;
    public final int kind;

    public PlacementRunnable(AdContext adUnit, String placement, String text, int kind) {
        this.adUnit = adUnit;
        this.placement = placement;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 1 is handled, so any other kind runs as a no-op. A null text means the show
        // was not refused.
        if (kind == 1) {
            AdSdkEventHelper.logAdShow(adUnit, placement, text);
        }
    }
}
