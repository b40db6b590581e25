// Stand-in for Firebase Remote Config internals (ConfigGetParameterHandler; no Firebase servers or firebase-config in this build):
// only what app.dispatch.DispatchRunnable case 16 uses.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.common.util.BiConsumer;

public class ConfigGetParameterHandler {
    /** The listener lambda: tells a parameter listener which key was read from which config. */
    public static void a(BiConsumer listener, String key, ConfigContainer config) {
        listener.accept(key, config);
    }
}
