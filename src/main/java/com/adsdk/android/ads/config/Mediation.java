/*
 * Lists the two mediation sources, ADMOB with code 1 and MAX with code 2. Lookups by code live on
 * the Companion instance, and the static contains and valueOf delegate to it. Each lookup scans
 * values() in order.
 */
package com.adsdk.android.ads.config;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;

public enum Mediation {

    ADMOB(1),
    MAX(2);

    public static final Mediation.Companion Companion = new Mediation.Companion(null);

    private final int value;

    Mediation(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    // Static forms of the Companion lookups, as the Kotlin callers (AdSdkConfig) name them.
    public static boolean contains(int value) {
        return Companion.contains(value);
    }

    /**
     * Overloads the enum's generated valueOf(String); this one matches by int code, not by
     * constant name.
     */
    public static Mediation valueOf(int value) {
        return Companion.valueOf(value);
    }

    public static final class Companion {
        public final boolean contains(int value) {
            Mediation[] values = Mediation.values();
            Mediation result = null;
            for (Mediation type : values) {
                if (type.getValue() == value) {
                    result = type;
                    break; // Exit the loop once we find the result
                }
            }
            return result != null;
        }

        /**
         * Kept private; only the marker constructor is public, and Companion at the top is built
         * with it.
         */
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * The argument must be non-null, and any non-null constant is in values(), so this returns
         * true whenever the check passes.
         */
        public final boolean contains(Mediation mediation) {
            Intrinsics.checkNotNullParameter(mediation, "mediation");
            return ArraysKt.contains(Mediation.values(), mediation);
        }

        public final Mediation valueOf(int value) {
            Mediation[] values = Mediation.values();
            Mediation result = null;
            for (Mediation type : values) {
                if (type.getValue() == value) {
                    result = type;
                    break; // Exit the loop once we find the result
                }
            }
            // An unknown code such as 3 leaves result null and fails here rather than returning
            // null.
            Intrinsics.checkNotNull(result);
            return result;
        }

    }


}
