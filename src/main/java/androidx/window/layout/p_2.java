package androidx.window.layout;

import com.adsdk.android.ads.util.error.OxError;
import com.adsdk.core.AdContext;
import com.adsdk.core.AdSdkEventHelper;
import com.applovin.mediation.MaxAd;

/**
 * R8 Runnable group (kind, first, second), posted to the ad SDK's IO handler.
 * 6: a MAX ad was paid: track its revenue for the placement.
 * 7: an ad request was made (with its error, if any): log Ad_Request.
 */
public final class p_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public p_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // Unknown kinds do nothing; first and second are cast to the types each kind expects.
        switch (kind) {
            case 6:
                AdSdkEventHelper.trackMaxRevenue((MaxAd) first, (String) second);
                return;
            case 7:
                // second may be null when the request had no error.
                AdSdkEventHelper.logAdRequest((AdContext) first, (OxError) second);
                return;
            default:
                return;
        }
    }
}
