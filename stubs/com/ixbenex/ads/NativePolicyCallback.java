// Stand-in for the old ixbenex ad SDK's NativePolicyCallback (not in this tree): stores the fetched
// "json_native_policy" value in the ConfigPolicy.
package com.ixbenex.ads;

import com.ixbenex.common.config.MavlConfigManager;

public final class NativePolicyCallback implements MavlConfigManager.ConfigCallback<Object> {
    private final ConfigPolicy policy;

    public NativePolicyCallback(ConfigPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void onResult(Object value) {
        policy.nativePolicy = value == null ? null : String.valueOf(value);
    }
}
