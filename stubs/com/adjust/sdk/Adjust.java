// Stand-in for com.adjust.sdk.Adjust (Adjust SDK, not served).
package com.adjust.sdk;

public class Adjust {
    private static final AdjustInstance DEFAULT = new AdjustInstance();

    public static AdjustInstance getDefaultInstance() {
        return DEFAULT;
    }
}
