// Stand-in for the Google transport-runtime internals (Firebase, not served) (InstanceFactory of the context), R8-named netconfig.NetworkConfig in the app's merged app.core2.ComponentAdapter; only the members it uses.
package netconfig;

import android.content.Context;

/** The application context instance. */
public class NetworkConfig extends appcontext.ContextProvider {

    public NetworkConfig(Context context) {
        super(context);
    }
}
