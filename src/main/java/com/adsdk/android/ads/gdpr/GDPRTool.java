/*
 * Enumerates the two consent tools, each tied to a fixed integer, and lets callers map an integer
 * back to its tool or test whether any tool uses it. Both lookups scan values() linearly in
 * declaration order.
 */
package com.adsdk.android.ads.gdpr;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum GDPRTool {
    MAX(0),
    GOOGLE_UMP(1);
    /**
     * Static holder for the integer lookups; it keeps no state, so one shared instance serves all
     * callers.
     */
    public static final GDPRToolLookup Companion = new GDPRToolLookup(null);
    private final int value;

    GDPRTool(int value2) {
        this.value = value2;
    }

    public final int getValue() {
        return this.value;
    }

    public static final class GDPRToolLookup {
        public GDPRToolLookup() {
        }

        /**
         * Takes a marker argument it ignores and just runs the no-argument constructor.
         */
        public GDPRToolLookup(DefaultConstructorMarker marker) {
            this();
        }

        public final GDPRTool fromValue(int value) {
            GDPRTool match;
            GDPRTool[] values = GDPRTool.values();
            int i = 0;
            int length = values.length;
            while (true) {
                if (i >= length) {
                    match = null;
                    break;
                }
                GDPRTool tool = values[i];
                if (tool.getValue() == value) {
                    match = tool;
                    break;
                }
                i++;
            }
            GDPRTool result = match;
            // Throws when nothing matched, so fromValue(1) gives GOOGLE_UMP while fromValue(2)
            // fails; call hasValue first when the integer may be unknown.
            Intrinsics.checkNotNull(match);
            return result;
        }

        public final boolean hasValue(int value) {
            GDPRTool match;
            GDPRTool[] values = GDPRTool.values();
            int i = 0;
            int length = values.length;
            while (true) {
                if (i >= length) {
                    match = null;
                    break;
                }
                GDPRTool tool = values[i];
                if (tool.getValue() == value) {
                    match = tool;
                    break;
                }
                i++;
            }
            if (match != null) {
                return true;
            }
            return false;
        }
    }
}
