// Stand-in for com.applovin.mediation.MaxError (AppLovin MAX SDK, not served).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    MaxAdWaterfallInfo getWaterfall();
}
