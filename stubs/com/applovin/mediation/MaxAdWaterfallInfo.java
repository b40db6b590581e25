// Stand-in for com.applovin.mediation.MaxAdWaterfallInfo (AppLovin MAX SDK, not served).
package com.applovin.mediation;

import java.util.List;

public interface MaxAdWaterfallInfo {
    String getName();

    String getTestName();

    List<MaxNetworkResponseInfo> getNetworkResponses();

    long getLatencyMillis();
}
