/*
 * A lazily created, synchronized singleton whose manager is read once from the ServiceLocator
 * provider when the holder is built. If the provider later swaps its configManager, this holder
 * keeps the old one.
 */
package barcode.scanner.common.config.remote;

import com.ixbenex.common.ServiceLocator;
import com.ixbenex.common.config.MavlConfigManager;

/**
 * Holds the app's remote-config manager (the one the ServiceLocator shares).
 */
public final class ConfigHolder {
    private static ConfigHolder instance;

    public final MavlConfigManager manager = ServiceLocator.ServiceLocatorProvider.getInstance().configManager;

    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }
}
