// Stand-in for the old OxSdk ad SDK build (R8-named com.adsdk.a.*, not in this tree, no ad network served):
// only the member app.dispatch.DispatchRunnable case 1 calls.
package com.adsdk.a;

/** The old SDK's two-string callback. */
public interface e_2 {
    void a(String first, String second);
}
