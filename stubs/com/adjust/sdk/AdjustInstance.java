// Stand-in for com.adjust.sdk.AdjustInstance (Adjust SDK, not served). With no Adjust server there is no
// attribution: getAttribution answers null, as the real SDK does before one arrives.
package com.adjust.sdk;

public class AdjustInstance {
    private AdjustAttribution attribution;

    public AdjustAttribution getAttribution() {
        return attribution;
    }
}
