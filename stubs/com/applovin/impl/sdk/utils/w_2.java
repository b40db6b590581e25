// Stand-in for an AppLovin SDK internal (R8 name w_2, not served), named only by a case of the ad SDK's
// MultiTaskRunnable that nothing builds.
package com.applovin.impl.sdk.utils;

public class w_2 {
    public static void k() {
    }
}
