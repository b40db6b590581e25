/*
 * Lists ad formats, each with a fixed int code from BANNER 1 to OPEN_ADS 6. Lookups from code back
 * to constant live on the Companion FormatLookup instance. The static containsValue and fromValue
 * delegate to it, and both scan values() linearly.
 */
package com.adsdk.android.ads.config;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum AdFormat{
    BANNER(1),
    MREC(2),
    INTERSTITIAL(3),
    REWARDED(4),
    NATIVE(5),
    OPEN_ADS(6);

    AdFormat(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    private final int value;

    // Static forms of the Companion lookups, as the Kotlin callers (AdSdkConfig) name them.
    public static boolean containsValue(int value) {
        return Companion.containsValue(value);
    }

    public static AdFormat fromValue(int value) {
        return Companion.fromValue(value);
    }

    public static final class FormatLookup {
        public FormatLookup() {
        }

        /**
         * The marker constructor only delegates and is the one used to build Companion.
         */
        public FormatLookup(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * True only when some constant carries the code; 3 gives true, 7 gives false.
         */
        public final boolean containsValue(int value) {
            AdFormat[] values = values();
            AdFormat found = null;
            for (AdFormat type : values) {
                if (type.getValue() == value) {
                    found = type;
                    break; // Exit the loop once we find the result
                }
            }
            return found != null;
        }

        public final AdFormat fromValue(int value) {
            AdFormat[] values = values();
            AdFormat result = null;
            for (AdFormat type : values) {
                if (type.getValue() == value) {
                    result = type;
                    break; // Exit the loop once we find the result
                }
            }
            // An unknown code such as 0 leaves result null, so this throws instead of returning
            // null.
            Intrinsics.checkNotNull(result);
            return result;
        }
    }

    public static final AdFormat.FormatLookup Companion = new AdFormat.FormatLookup(null);
}
