// Stand-in for the old ixbenex MAVL remote-config client (its server is not reachable here): answers
// each item from the app's Remote Config (fetched values only, else null), and reports it to the
// listener on the main thread.
package com.ixbenex.common.config;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

public class ConfigClient extends ConfigHelper {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ConfigListeners.ConfigListener listener;

    public ConfigClient(ConfigListeners.ConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getConfig(final String item, RequestType type) {
        Object value = null;
        try {
            FirebaseRemoteConfigValue remote = FirebaseRemoteConfig.getInstance().getAll().get(item);
            if (remote != null && remote.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                if (type == RequestType.r_long) {
                    value = remote.asLong();
                } else if (type == RequestType.r_boolean) {
                    value = remote.asBoolean();
                } else {
                    value = remote.asString();
                }
            }
        } catch (RuntimeException e) {
            value = null;
        }
        final Object result = value;
        main.post(() -> listener.onResult(item, result));
        return result;
    }
}
