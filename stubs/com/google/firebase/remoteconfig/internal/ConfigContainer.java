// Stand-in for Firebase Remote Config internals (ConfigContainer; no Firebase servers or firebase-config in this build):
// only what app.dispatch.DispatchRunnable case 16 uses.
package com.google.firebase.remoteconfig.internal;

/** A fetched/activated config. */
public class ConfigContainer {
}
