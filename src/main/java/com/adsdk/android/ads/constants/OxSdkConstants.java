package com.adsdk.android.ads.constants;

public interface OxSdkConstants {
    /**
     * File name for the SDK's SharedPreferences storage.
     */
    public static final String SHARED_PREFERENCES_FILE_NAME = "oxsdk_preferences";

    // Meta-data key for the privacy policy link
    public static final String META_KEY_PRIVACY_POLICY_LINK = "ox.privacy.policy.link";

    /**
     * Parameter key passed with the cache-disabled ad unit ids.
     */
    public static final String MAX_DISABLE_CACHE_PARAM_KEY = "disable_b2b_ad_unit_ids";

    /**
     * Meta-data key for ad unit ids with caching disabled
     *
     */
    public static final String META_KEY_CACHE_DISABLED_IDS = "ox.cache.disabled.ids";

    /**
     * reasons why an ad cannot be shown.
     */
    class AdShowLimitation {

        /**
         * content ad container not found.
         */
        public static final String AD_CONTAINER_NOT_FOUND = "Ad Container Not Found";

        /**
         * network not available.
         */
        public static final String NETWORK_UNAVAILABLE = "Network unavailable";

        /**
         * ad not ready.
         */
        public static final String AD_NOT_READY = "Ad Not Ready";

        /**
         * remove ads by purchasing
         */
        public static final String REMOVE_ADS_BY_PURCHASE = "Remove ads by purchasing";

    }
}
