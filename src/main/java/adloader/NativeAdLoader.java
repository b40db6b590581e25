/*
 * Listens for a screen's native ad load, and puts the ad into the screen's container once it
 * arrives. The screen must set activity, loadingView, slot and container before the load answers.
 */
package adloader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.adsdk.android.ads.nativead.OxNativeAdLoadListener;
import com.adsdk.android.ads.util.error.OxError;

import app.ads.NativeAdSlot;

/** Load callback of a screen's native ad: hides the loading view and shows the ad when it arrives. */
public class NativeAdLoader implements OxNativeAdLoadListener {
    public Activity activity;
    public View loadingView;
    public NativeAdSlot slot;
    public ViewGroup container;

    @Override
    public void onAdReceived(int count) {
        // A null or finishing activity ends here, so the ad is never shown into a screen that is
        // closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The loading view is hidden first, so the ad replaces the spinner.
        slot.show(activity, container);
    }

    @Override
    public void onAdFinished(OxError error) {
        // Only a failed load hides the loading view; a finish with no error leaves it for
        // onAdReceived.
        if (error != null && loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
