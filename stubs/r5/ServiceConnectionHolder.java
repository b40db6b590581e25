// Stand-in for a Play Billing library internal (library not served) that the app's inlined endConnection code
// reads: the client's connection to Play's billing service.
package r5;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionHolder implements ServiceConnection {
    public final Object lock = new Object();
    public Object listener;
    public boolean disconnected;
    public Object service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Keeps the raw binder and never notifies the listener.
        service = binder;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
