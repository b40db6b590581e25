// Stand-in for Firebase Remote Config ConfigFetchHandler (Firebase servers are out of reach), R8-named com.google.firebase.remoteconfig.internal.ConfigFetchHandler in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import java.util.Date;

/** a = continuation of a fetch: nothing is fetched here. */
public class ConfigFetchHandler {
    public static Object a(ConfigFetchHandler handler, Date fetchTime, Task task) {
        return task;
    }
}
