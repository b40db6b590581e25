// Stand-in for the Google transport-runtime internals (Firebase, not served) (Uploader / scheduler inputs), R8-named builders.ConfigBuilder in the app's merged app.core2.ComponentAdapter; only the members it uses.
package builders;

import clocks.EventClock;
import defaults.UptimeClock;
import inject.ProviderRef;
import modules.StoreModule;
import netconfig.NetworkConfig;

/** Uploader inputs. */
public class ConfigBuilder {
    public NetworkConfig config;
    public ProviderRef dispatcher;
    public ProviderRef store;
    public StoreModule storeModule;
    public ProviderRef storeProvider;
    public ProviderRef guardStore;
    public EventClock eventClock;
    public UptimeClock uptimeClock;
    public ProviderRef metricsStore;
}
