// Stand-in for the old ixbenex SDK's ConfigListeners (remote-config client callbacks, not in this tree).
package com.ixbenex.common.config;

public final class ConfigListeners {
    public interface ConfigListener {
        void onError();

        void onResult(String item, Object value);

        void onNoResult();
    }
}
