// Stand-in for Amazon APS's AdType (ad network SDK): the ad kinds the app switches over.
package com.amazon.device.ads;

public enum AdType {
    DISPLAY, INTERSTITIAL, VIDEO
}
