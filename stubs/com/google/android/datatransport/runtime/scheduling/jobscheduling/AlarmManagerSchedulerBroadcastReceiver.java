// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
// (Google transport runtime, not on Maven Central), named only by a case of the ad SDK's MultiTaskRunnable
// that nothing builds; just the static field that case reads.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
