/*
 * Native ad display listener whose five callbacks all do nothing. AdWrapperAdapter passes one to
 * each showAd call, so display, click, revenue, failure and close events for list ads are not
 * handled in this code.
 */
package ads.nativelist;

import com.adsdk.android.ads.nativead.OxNativeAdListener;
import com.adsdk.android.ads.util.error.OxError;

public final class NoOpAdListener
        implements OxNativeAdListener {

    @Override
    public final void onAdDisplayed(final String placement, final String response) {
    }

    @Override
    public final void onAdClicked(final String placement, final String response) {
    }

    @Override
    public final void onAdRevenue(final String response, final String responseTwo) {
    }

    @Override
    public final void onAdDisplayFailed(final String placement, final String response, final OxError error) {
    }

    @Override
    public final void onAdClosed(final String placement, final String response) {
    }

}
