// Stand-in for CameraX ReadableConfig, R8-named config.ValueProvider in the app's merged app.core2.ComponentAdapter; only the members it uses.
package config;

import java.util.Set;

/** Read access to options. */
public interface ValueProvider {
    Set listPriorities(ResultTypeNames option);

    boolean containsKey(ResultTypeNames option);

    Object bindValue(ResultTypeNames option, Object valueIfMissing);

    Set entries();

    Object getValue(ResultTypeNames option);

    Object resolveWith(ResultTypeNames option, WifiDialogPositiveListener priority);

    WifiDialogPositiveListener provide(ResultTypeNames option);
}
