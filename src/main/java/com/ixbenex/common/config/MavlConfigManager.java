/*
 * Hands out config values by item name through callbacks, using a ConfigClient built around a
 * listener that routes its results. Per-item callbacks wait in specificListeners, keyed by the
 * decimal string of the item's hashCode. They are called once when the listener delivers that item
 * and then dropped. Global callbacks in allListeners are keyed by the callback's own hashCode. A
 * result with a null name counts as a full refresh: every global callback gets null, two policy
 * items are requested and a broadcast is sent.
 */
package com.ixbenex.common.config;

import android.content.Intent;

import com.ixbenex.ads.ConfigPolicy;
import com.ixbenex.ads.NativeChannelPolicyCallback;
import com.ixbenex.ads.NativePolicyCallback;
import com.ixbenex.common.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * config manger
 * users can call it to get config items
 */
public final class MavlConfigManager {

    public enum ConfigType {
        E_ALL,
        E_SPECIFIC
    }

    public interface ConfigCallback <T> {
        void onResult(T s);
    }

    /**
     * This field is public and can be reassigned; fetchConfig reads it on every call and drops the
     * pending callback when it is null.
     */
    public ConfigClient loader;
    public final Map<String, ConfigCallback> allListeners = new HashMap<>();
    public final Map<String, ConfigCallback> specificListeners = new HashMap<>();

    public MavlConfigManager() {
        final ConfigListeners.ConfigListener configListener = new ConfigListeners.ConfigListener() {
            @Override
            public final void onError() {
                // Visits each global listener without calling it, so an error reaches no callback.
                for(final ConfigCallback configCallback : allListeners.values()) {
                    if (null != configCallback) {
                        final ConfigType configType = ConfigType.E_ALL;
                    }
                }
            }

            @Override
            public final void onResult(String s, Object o) {

                // A null name is the only path that reaches the global listeners.
                if (null == s) {
                    for (final ConfigCallback configCallback : allListeners.values()) {
                        if (null != configCallback)
                            configCallback.onResult(null);
                    }
                    final ConfigPolicy configPolicy = ConfigPolicy.getInstance();
                    // The policy requests go out only after every global listener has received
                    // null.
                    ServiceLocator.ServiceLocatorProvider.getInstance().configManager.fetchString("json_native_policy", new NativePolicyCallback(configPolicy));
                    ServiceLocator.ServiceLocatorProvider.getInstance().configManager.fetchString("json_native_channel_policy", new NativeChannelPolicyCallback(configPolicy));

                    final Intent intent = new Intent();
                    // The broadcast carries no extras and is sent after both policy fetches are
                    // issued.
                    intent.setAction("f85b2c2b4fa456be9a511af5dcd8d807");
                    ServiceLocator.ServiceLocatorProvider.getInstance().context.sendBroadcast(intent);

                    return;
                }

                // The lookup uses the same hashCode key as fetchConfig, so two item names with
                // equal hash codes share one slot. Removing the entry after the call makes each
                // registration fire at most once.
                final ConfigCallback configCallback = specificListeners.get(String.valueOf(s.hashCode()));
                if (null != configCallback) {
                    configCallback.onResult(o);
                    specificListeners.remove(String.valueOf(s.hashCode()));
                }
            }

            @Override
            public final void onNoResult() {
                // As with onError, no listener is called.
                for(final ConfigCallback configCallback : allListeners.values()) {
                    if (null != configCallback) {
                        final ConfigType configType = ConfigType.E_ALL;
                    }
                }
            }
        };
        loader = new ConfigClient(configListener);
    }

    private void fetchConfig(final String item, final ConfigHelper.RequestType type, final ConfigCallback configCallback) {
        final ConfigHelper configHelper = loader;

        // Replacing any earlier entry means a second fetch of the same item, made before its
        // result arrives, discards the first callback.
        specificListeners.remove(String.valueOf(item.hashCode()));
        specificListeners.put(String.valueOf(item.hashCode()), configCallback);

        if (null != configHelper) {
            // the registered callback is not invoked here
            if (null != configHelper.getConfig(item, type)
                    && null != specificListeners.get(String.valueOf(item.hashCode()))) {
                final ConfigType configType = ConfigType.E_SPECIFIC;
            }
        } else {
            // With no loader the callback is removed at once and is never called.
            final MavlConfigErrorCode configErrorCode = MavlConfigErrorCode.NO_RESULT;
            if (null != specificListeners.get(String.valueOf(item.hashCode()))) {
                final ConfigType configType = ConfigType.E_SPECIFIC;
                specificListeners.remove(String.valueOf(item.hashCode()));
            }
        }
    }

    /**
     * fetch string config item
     * @param item
     *        config item
     */
    public final void fetchString(final String item, final ConfigCallback configCallback) {
        fetchConfig(item, ConfigHelper.RequestType.r_string, configCallback);
    }

    /**
     * fetch long config item
     * @param item
     *        config item
     */
    public final void fetchLong(final String item , final ConfigCallback configCallback) {
        fetchConfig(item, ConfigHelper.RequestType.r_long, configCallback);
    }

    /**
     * fetch boolean config item
     * @param item
     *        config item
     */
    public final void fetchBoolean(final String item, final ConfigCallback configCallback) {
        fetchConfig(item, ConfigHelper.RequestType.r_boolean, configCallback);
    }

    /**
     * add a global listener, kept by the hash code of the callback
     * @param configCallback
     *        callback to register
     */
    public final void addListener(final ConfigCallback configCallback) {
        // Adding the same callback twice keeps a single entry, and removeListener finds it only
        // through an equal hashCode.
        allListeners.put(String.valueOf(configCallback.hashCode()), configCallback);
    }

    /**
     * remove an exist global listener
     * @param configCallback
     */
    public final void removeListener(final ConfigCallback configCallback) {
        allListeners.remove(String.valueOf(configCallback.hashCode()));
    }

}
