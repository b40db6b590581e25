// Stand-in for the Google transport-runtime internals (Firebase, not served) (DaggerTransportRuntimeComponent), R8-named graph.GraphHolder in the app's merged app.core2.ComponentAdapter; only the members it uses.
package graph;

import app.transport.ServiceProvider;
import inject.ProviderRef;
import netconfig.NetworkConfig;

/** The component graph. */
public class GraphHolder {
    public ProviderRef storeProvider;
    public NetworkConfig appContext;
    public ProviderRef dispatcher;
    public ServiceProvider factory;
    public ProviderRef repository;
    public ProviderRef service;
}
