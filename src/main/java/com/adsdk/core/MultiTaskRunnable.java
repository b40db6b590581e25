/*
 * Runnable whose taskId selects one static call to run. Id 0 clears AdMobAdapter's static state,
 * ids 1 and 2 call static methods of other libraries, and 3 does nothing.
 */
package com.adsdk.core;

import com.amazon.device.ads.DtbDeviceRegistration;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class MultiTaskRunnable implements Runnable {
    public final int taskId;

    private final void reset() {

    }

    public MultiTaskRunnable(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                AdMobAdapter.clearStaticState();
                return;
            case 1:
                DtbDeviceRegistration.a();
                return;
            case 2:
                com.applovin.impl.sdk.utils.w_2.k();
                return;
            case 3:
                break;
            default: {
                // Any other id only reads a static field.
                int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            }
        }
    }
}
