// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here:
// only the members the app calls; ads are plain placeholders that load, show and pay a small value.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ResponseInfo {
    private final String responseId;
    private final List<AdapterResponseInfo> adapterResponses = new ArrayList<>();

    public ResponseInfo(String responseId) {
        this.responseId = responseId;
        adapterResponses.add(new AdapterResponseInfo());
    }

    public String getMediationAdapterClassName() {
        return AdapterResponseInfo.PLACEHOLDER_ADAPTER;
    }

    public String getResponseId() {
        return responseId;
    }

    public Bundle getResponseExtras() {
        return new Bundle();
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return adapterResponses;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return adapterResponses.get(0);
    }

    @Override
    public String toString() {
        return "{ ResponseId: " + responseId + ", Adapter: " + getMediationAdapterClassName() + " }";
    }
}
