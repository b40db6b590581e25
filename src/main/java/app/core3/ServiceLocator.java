/*
 * Holds the Context it was built with and a settable ResultHandler; the volatile static instance
 * makes an assigned locator visible across threads.
 */
package app.core3;

import android.content.Context;

import app.dispatch.ResultHandler;

public final class ServiceLocator {

    public final                  Context        context;
    public static volatile        ServiceLocator instance;
    public                        ResultHandler _adManager;

    public ServiceLocator(Context context) {
        this.context = context;
    }
}
