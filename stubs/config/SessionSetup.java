// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (SessionConfigurationCompat), R8-named config.SessionSetup in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package config;

/** Session configuration wrapper. */
public class SessionSetup {
    public final SessionSetupImpl impl = new SessionSetupImpl();
}
