// Stand-in for a Firebase Crashlytics internal (Utils); Firebase servers can't be reached here and the
// internals are not public API. Only the members the app's merged HistoryObserver uses.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/** c = continuation that releases a latch when the task ends. */
public final class Utils {
    public static Object c(CountDownLatch latch, Task task) {
        latch.countDown();
        return null;
    }
}
