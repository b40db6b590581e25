/*
 * Lists the app's ad placements for the ad library. Each constant carries an ad unit id, an ad
 * type, an int returned as the layout id and an optional view binder, all read through the
 * AdConfig.AdOptions getters. The native constants build an AdViewBinder from a layout and the ids
 * of its image, icon, title, description, call-to-action and ad-choice views. ENUM_RESULT_NATIVE
 * and ENUM_MAIN_FRAGMENT_NATIVE pass 0 for the icon, and ENUM_RESULT_NATIVE1 passes 0 for the
 * image. The interstitial constants pass a null binder.
 */
package barcode.scanner.common;

import barcode.scanner.qrcode.reader.flashlight.R;
import com.ixbenex.ads.AdConfig;
import com.ixbenex.ads.entity.AdViewBinder;

import java.util.Map;

public enum QrAdConfig implements AdConfig.AdOptions {
    ENUM_EXIT_NATIVE("df91169aa59e46d8b9c14cceb6f89f6e", AdConfig.AdType.NATIVE,
            0, new AdViewBinder(R.layout.exit_native_ad_view_base,
            R.id.ad_image, R.id.ad_icon, R.id.ad_title,
            R.id.ad_desc, R.id.call_to_action, R.id.ad_choice)),

    ENUM_RESULT_NATIVE("b6a12502097942608f5a57a986ce5f42", AdConfig.AdType.NATIVE,
            1, new AdViewBinder(R.layout.result_native_ad_view_base,
            R.id.ad_image, 0, R.id.ad_title,
            R.id.ad_desc, R.id.call_to_action, R.id.ad_choice)),

    ENUM_RESULT_NATIVE1("26256d69bb924c7ba944074e221a294d", AdConfig.AdType.NATIVE,
            1, new AdViewBinder(R.layout.result_native1_ad_view,
            0, R.id.ad_icon, R.id.ad_title,
            R.id.ad_desc, R.id.call_to_action, R.id.ad_choice)),

    ENUM_RESULT_NATIVE2("a9e50eee62cb403fa126d4b6c56e9fcf", AdConfig.AdType.NATIVE,
            1, new AdViewBinder(R.layout.result_native2_ad_view,
            R.id.ad_image, R.id.ad_icon, R.id.ad_title,
            R.id.ad_desc, R.id.call_to_action, R.id.ad_choice)),

    ENUM_MAIN_FRAGMENT_NATIVE("88e3251c203a49bb93ccd8fbb185d07d", AdConfig.AdType.NATIVE,
            0, new AdViewBinder(R.layout.aa_native_ad_view_base,
            R.id.ad_image, 0, R.id.ad_title,
            R.id.ad_desc, R.id.call_to_action, R.id.ad_choice)),

    ENUM_FLOAT_NATIVE("1ed1b9e6964e4c01bb021e3f9d8cd0c1", AdConfig.AdType.NATIVE,
            0, new AdViewBinder(R.layout.native_ad_half_screen,
            R.id.ad_image, R.id.ad_icon, R.id.ad_title,
            R.id.ad_desc, R.id.call_to_action, R.id.ad_choice)),

    // interstitial ad id
    ENUM_RESULT_OPEN_FULL("0f1253a628494b19ba170f169ddf615d", AdConfig.AdType.INTERSTITIAL, 0, null),
    ENUM_RESULT_SCAN_RESULT("293b88f372e34c03908b4c8ccc6cc642", AdConfig.AdType.INTERSTITIAL, 0, null);


    private final String adId;
    private final AdConfig.AdType adType;
    /**
     * Returned by getLayoutId; the constants pass only 0 or 1 here, not a layout resource id.
     */
    private final int mode;

    /**
     * Null for both interstitial constants, so getViewBinder can return null.
     */
    private AdViewBinder viewBinder;
    /**
     * Set to null in the constructor and nowhere else, so getExtras always returns null.
     */
    private Map<String, Object> extras;

    QrAdConfig(final String adId, final AdConfig.AdType adType, final int mode, final AdViewBinder viewBinder) {
        this.adId = adId;
        this.adType = adType;
        this.viewBinder = viewBinder;
        this.mode = mode;
        extras = null;
    }

    @Override
    public final String getAdUnitId() {
        return adId;
    }

    @Override
    public final AdConfig.AdType getAdType() {
        return adType;
    }

    @Override
    public final AdViewBinder getViewBinder() {
        return viewBinder;
    }

    @Override
    public final int getLayoutId() {
        return mode;
    }

    @Override
    public final Map<String, Object> getExtras() {
        return extras;
    }
}
