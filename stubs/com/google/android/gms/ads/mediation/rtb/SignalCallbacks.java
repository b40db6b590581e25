// Stand-in for play-services-ads rtb.SignalCallbacks (AdMob SDK, an outside ad network); only the members called.
package com.google.android.gms.ads.mediation.rtb;

public interface SignalCallbacks {
    void onSuccess(String signals);
}
