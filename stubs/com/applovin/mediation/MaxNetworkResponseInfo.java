// Stand-in for com.applovin.mediation.MaxNetworkResponseInfo (AppLovin MAX SDK, not served).
package com.applovin.mediation;

import android.os.Bundle;

public interface MaxNetworkResponseInfo {
    String getMediatedNetwork();

    long getLatencyMillis();

    Bundle getCredentials();

    MaxError getError();
}
