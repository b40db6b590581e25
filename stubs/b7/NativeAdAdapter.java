// Stand-in for the Pangle AdMob mediation native adapter, R8-named b7.NativeAdAdapter in the app's merged app.core.TypedHolder; only the members it uses.
package b7;

import com.google.android.gms.ads.mediation.MediationAdCallback;

/** The adapter and the AdMob callback it reports to. */
public class NativeAdAdapter {
    public MediationAdCallback adCallback;
}
