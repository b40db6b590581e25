/*
 * Holds fixed analytics event-name lists and looks names up in them. A static block fills
 * eventsByType with integer keys 1 to 3 mapped to the ad, consent and empty lists. The LTV tier
 * names appear both as a list and in a switch keyed 1 to 6. isShowEvent gives an exact-match check
 * against the show list.
 */
package com.adsdk.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdEventNames {
    /**
     * These lists come from Arrays.asList, so they are fixed-size and any add or remove throws.
     */
    public static final List showEvents = Arrays.asList("Ad_Memory_Limited", "Ad_Show", "Ad_Showing", "SDK_Init");

    public static final List adEvents = Arrays.asList("Ad_Request", "Ad_Loaded", "Ad_Failed", "Ad_Impression",
            "Ad_Show_Failed", "Ad_Click", "Ad_Close", "Ad_GottenCredit", "Ad_Adapt_Request");
    public static final List consentEvents = Arrays.asList("show_sdk_consent_privacy", "click_sdk_consent_back_key",
            "click_sdk_consent_save_accept", "click_sdk_consent_save_reject",
            "click_sdk_consent_more", "consent_gdpr_yes", "consent_gdpr_no",
            "show_sdk_consent_option");
    public static final List emptyEvents = Collections.emptyList();
    /**
     * The keys are autoboxed Integers 1, 2 and 3, so lookups must use Integer keys; list 3 is an
     * immutable empty list.
     */
    public static final Map eventsByType = new HashMap<>(3);
    public static final List ltvTiers =
            Arrays.asList("AdLTV_OneDay_Top10Percent", "AdLTV_OneDay_Top20Percent", "AdLTV_OneDay_Top30Percent", "AdLTV_OneDay_Top40Percent", "AdLTV_OneDay_Top50Percent", "AdLTV_OneDay_Top60Percent");

    static {
        eventsByType.put(1, adEvents);
        eventsByType.put(2, consentEvents);
        eventsByType.put(3, emptyEvents);
    }

    /**
     * Tier n returns the name at index n-1 of ltvTiers; for example, 3 gives the Top30Percent
     * name, and any value outside 1 to 6, including 0, gives null.
     */
    public static String ltvTierName(int tier) {
        switch (tier) {
            case 1:
                return "AdLTV_OneDay_Top10Percent";
            case 2:
                return "AdLTV_OneDay_Top20Percent";
            case 3:
                return "AdLTV_OneDay_Top30Percent";
            case 4:
                return "AdLTV_OneDay_Top40Percent";
            case 5:
                return "AdLTV_OneDay_Top50Percent";
            case 6:
                return "AdLTV_OneDay_Top60Percent";
            default:
                return null;
        }
    }

    /**
     * Matching is exact and case-sensitive; null or an unknown name returns false.
     */
    public static boolean isShowEvent(String eventName) {
        return showEvents.contains(eventName);
    }

}
