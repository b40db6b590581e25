package ads;

import barcode.scanner.QRScannerApplication;

import com.adsdk.android.ads.AdSdkManager;
import com.adsdk.android.ads.OnSdkInitializationListener;

/**
 * Starts the in-house ad SDK once; {@code initialized} is set by the caller before {@link #initialize()}.
 */
public final class AdsController {
    /**
     * Never read or set in this class; calling initialize does not consult it.
     */
    public boolean initialized;

    public void initialize() {
        // The completion hook is empty, so nothing here reacts to SDK readiness.
        AdSdkManager.getInstance().initialize(QRScannerApplication.instance, new OnSdkInitializationListener() {
            @Override
            public void onInitializationComplete() {
            }
        });
    }
}
