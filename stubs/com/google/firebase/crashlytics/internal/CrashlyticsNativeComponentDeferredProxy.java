// Stand-in for a Firebase Crashlytics internal (CrashlyticsNativeComponentDeferredProxy); Firebase servers can't be reached here and the
// internals are not public API. Only the members the app's merged HistoryObserver uses.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

/** Native component proxy; b = stores the provider once it is available. */
public class CrashlyticsNativeComponentDeferredProxy {
    public Provider provider;

    public static void b(CrashlyticsNativeComponentDeferredProxy proxy, Provider provider) {
        proxy.provider = provider;
    }
}
