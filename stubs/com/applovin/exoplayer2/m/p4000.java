// Stand-in for an R8 lambda class of a bundled library (R8-named p4000 in AppLovin's ExoPlayer package), not
// served; only the constructor the ad SDK's merged ExecutorRunnable (default case, never built) names.
package com.applovin.exoplayer2.m;

public final class p4000 implements Runnable {
    public p4000(Object callback, Object completer, long delay, int kind) {
    }

    @Override
    public void run() {
    }
}
