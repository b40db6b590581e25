// Stand-in for the Pangle SDK (com.bytedance, an outside ad network, not served); only the members called.
package com.bytedance.sdk.openadsdk.api.reward;

/** A Pangle reward. */
public class PAGRewardItem {
    private final int amount;
    private final String name;

    public PAGRewardItem(int amount, String name) {
        this.amount = amount;
        this.name = name;
    }

    public int getRewardAmount() {
        return amount;
    }

    public String getRewardName() {
        return name;
    }
}
