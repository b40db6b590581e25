// Stand-in for android-async-http's RequestHandle (the HTTP client of the app's mail service); only cancel is called.
package com.loopj.android.http;

public class RequestHandle {
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }
}
