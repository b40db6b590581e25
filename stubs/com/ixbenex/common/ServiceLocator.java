// Stand-in for the old ixbenex SDK's ServiceLocator (not in this tree): the one config manager and
// the application context (from the current SDK's AppContextHolder).
package com.ixbenex.common;

import android.content.Context;

import com.adsdk.core.AppContextHolder;
import com.ixbenex.common.config.MavlConfigManager;

public final class ServiceLocator {
    public static final class ServiceLocatorProvider {
        private static ServiceLocatorProvider instance;
        public final MavlConfigManager configManager = new MavlConfigManager();
        public final Context context = AppContextHolder.getAppContext();

        public static synchronized ServiceLocatorProvider getInstance() {
            if (instance == null) {
                instance = new ServiceLocatorProvider();
            }
            return instance;
        }
    }
}
