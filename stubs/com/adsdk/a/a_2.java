// Stand-in for the old OxSdk ad SDK build (R8-named com.adsdk.a.*, not in this tree, no ad network served):
// only the member app.dispatch.DispatchRunnable case 1 calls.
package com.adsdk.a;

public final class a_2 {
    private a_2() {
    }

    /** The lambda body: hands both strings to the owner. */
    public static void a(e_2 owner, String first, String second) {
        owner.a(first, second);
    }
}
