/*
 * Maps a 1-based ordinal to a Play Billing response code, its constant name and its message
 * through three parallel arrays that share one index.
 */
package com.applovin.exoplayer2.l;

/**
 * R8 helper of the billing response-code enum (ordinals 1..12 from l.c_2.h(12)): b = the Play
 * Billing response code, E = its name, c = its message.
 */
public final class p2000 {
    /**
     * The three arrays must keep the same length and order, since index i of each describes the
     * same response.
     */
    private static final int[] CODES = {-3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8};
    private static final String[] NAMES = {"SERVICE_TIMEOUT", "FEATURE_NOT_SUPPORTED", "SERVICE_DISCONNECTED", "OK",
            "USER_CANCELED", "SERVICE_UNAVAILABLE", "BILLING_UNAVAILABLE", "ITEM_UNAVAILABLE", "DEVELOPER_ERROR",
            "ERROR", "ITEM_ALREADY_OWNED", "ITEM_NOT_OWNED"};
    private static final String[] MESSAGES = {"The request has reached the maximum timeout",
            "The requested feature is not supported by Play Store", "Play Store service is not connected",
            "Success", "User pressed back or canceled a dialog", "Network connection is down",
            "Billing API version is not supported", "Requested product is not available for purchase",
            "Invalid arguments provided to the API", "Fatal error during the API action",
            "Failure to purchase since item is already owned", "Failure to consume since item is not owned"};

    public static int b(int ordinal) {
        // Ordinal 1 gives -3 (SERVICE_TIMEOUT) and ordinal 4 gives 0 (OK); ordinals outside 1..12
        // throw ArrayIndexOutOfBoundsException.
        return CODES[ordinal - 1];
    }

    public static String E(int ordinal) {
        return NAMES[ordinal - 1];
    }

    public static String c(int ordinal) {
        return MESSAGES[ordinal - 1];
    }
}
