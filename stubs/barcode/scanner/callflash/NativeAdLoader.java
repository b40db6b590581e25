// Stand-in for the MoPub-era native ad loader of the call result screen (an ad service): it always holds
// one plain placeholder ad (state 2 = loaded).
package barcode.scanner.callflash;

import android.content.Context;

import com.mopub.nativeads.NativeAd;

public class NativeAdLoader {
    private static NativeAdLoader instance;

    /** 0 idle, 1 loading, 2 loaded, 3 failed. */
    public int state = 2;
    private NativeAd nativeAd = new NativeAd();

    public static synchronized NativeAdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        return instance;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void destroy() {
        nativeAd = null;
        state = 0;
        instance = null;
    }
}
