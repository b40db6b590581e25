package listeners;

import com.adsdk.core.MaxBannerAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * R8 listener group (target, kind). 16: a MAX banner was paid: hand the revenue to the banner.
 */
public final class ListenerRelay implements MaxAdRevenueListener {
    public final Object target;
    public final int kind;

    public ListenerRelay(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Only kind 16 acts, and only then is target cast to MaxBannerAd; any other kind ignores
        // the revenue event.
        if (kind == 16) {
            MaxBannerAd.dispatchRevenue(ad, (MaxBannerAd) target);
        }
    }
}
