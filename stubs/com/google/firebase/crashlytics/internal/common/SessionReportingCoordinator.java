// Stand-in for a Firebase Crashlytics internal (SessionReportingCoordinator); Firebase servers can't be reached here and the
// internals are not public API. Only the members the app's merged HistoryObserver uses.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

/** Session report sender; b = the send-result continuation. */
public class SessionReportingCoordinator {
    public static Object b(SessionReportingCoordinator coordinator, Task task) {
        return Boolean.valueOf(task.isSuccessful());
    }
}
