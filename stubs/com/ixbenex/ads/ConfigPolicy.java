// Stand-in for the old ixbenex ad SDK's ConfigPolicy (MoPub-era in-house ad SDK, not in this tree):
// keeps the native-ad policy JSON strings the config manager fetches.
package com.ixbenex.ads;

public final class ConfigPolicy {
    private static final ConfigPolicy INSTANCE = new ConfigPolicy();
    public volatile String nativePolicy;
    public volatile String nativeChannelPolicy;

    public static ConfigPolicy getInstance() {
        return INSTANCE;
    }
}
