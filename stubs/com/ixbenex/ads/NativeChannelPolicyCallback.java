// Stand-in for the old ixbenex ad SDK's NativeChannelPolicyCallback (not in this tree): stores the
// fetched "json_native_channel_policy" value in the ConfigPolicy.
package com.ixbenex.ads;

import com.ixbenex.common.config.MavlConfigManager;

public final class NativeChannelPolicyCallback implements MavlConfigManager.ConfigCallback<Object> {
    private final ConfigPolicy policy;

    public NativeChannelPolicyCallback(ConfigPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void onResult(Object value) {
        policy.nativeChannelPolicy = value == null ? null : String.valueOf(value);
    }
}
