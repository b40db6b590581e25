package app.ads;

/** The native ad slot of the language screen ("QR2018_N_Language"). */
public class LanguageNativeAd {
    private static NativeAdSlot instance;

    /**
     * Synchronized so concurrent first calls still share one slot.
     */
    public static synchronized NativeAdSlot getInstance() {
        if (instance == null) {
            instance = new NativeAdSlot("QR2018_N_Language");
        }
        return instance;
    }
}
