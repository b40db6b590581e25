// Stand-in for com.adjust.sdk.AdjustAttribution (Adjust SDK, not served).
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;
    public String adid;
}
