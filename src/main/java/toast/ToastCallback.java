/*
 * A context wrapper that hands out a dynamic proxy in place of the window manager. Every call is
 * forwarded to the real manager. A BadTokenException from addView is swallowed and the call
 * returns null, and any other failure is rethrown as its underlying cause. The application context
 * is wrapped as well, so lookups made through it get the same proxy.
 */
package toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

/**
 * Context of a toast's view whose window manager drops the BadTokenException that Android 7.1
 * throws when a toast's window token is already gone.
 */
public final class ToastCallback extends ContextWrapper {

    public ToastCallback(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        // Wrapping the application context too means code that reaches for getApplicationContext
        // still gets the proxied window manager.
        return new ToastCallback(getBaseContext().getApplicationContext());
    }

    @Override
    public Object getSystemService(String name) {
        Object service = super.getSystemService(name);
        // Every service except the window manager passes through unwrapped.
        if (!Context.WINDOW_SERVICE.equals(name)) {
            return service;
        }
        WindowManager windowManager = (WindowManager) service;
        return java.lang.reflect.Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                    try {
                        // Method.invoke wraps whatever the target throws in an
                        // InvocationTargetException, so the real error has to be read from its
                        // cause.
                        return method.invoke(windowManager, args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        if (e.getCause() instanceof WindowManager.BadTokenException
                                && "addView".equals(method.getName())) {
                            return null;
                        }
                        // The original exception is rethrown instead of the reflection wrapper, so
                        // callers see the same error the real window manager raised.
                        throw e.getCause();
                    }
                });
    }
}
