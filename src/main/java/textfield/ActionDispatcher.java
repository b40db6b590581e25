/*
 * Packs many unrelated single-method callbacks into one object, and the int code fixed at
 * construction picks the branch that createExtractors, evaluate, fromBundle and
 * markNoticeSettingOpened run, while the other callbacks ignore it. Most branches just forward to
 * a static helper chosen by the code. Two branches touch shared app state: markNoticeSettingOpened
 * writes a boolean preference, and onChanged marks the shared ads controller as initialized before
 * starting it.
 */
package textfield;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import barcode.scanner.QRScannerApplication;
import barcode.scanner.google.util.SubscriptionActivity;
import barcode.scanner.qrcode.reader.flashlight.CaptureActivity;

import com.adsdk.core.AdMobAdapter;
import com.applovin.exoplayer2.e.i.ac_2;
import com.applovin.exoplayer2.e.i.w_2;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

import java.util.List;
import java.util.Map;

import ads.AdsController;
import ads.AdsRegistry;
import prefs.PreferenceUtil;
import state.PendingState;
import state.ResolvedState;
import state.State;
import state.StateMapper;

public final class ActionDispatcher implements NoticeAction, Observer, StateMapper, OnAdInspectorClosedListener, com.applovin.exoplayer2.l.p_2.b_2, com.applovin.exoplayer2.g_2.a_2, com.applovin.exoplayer2.e.l_2, com.applovin.exoplayer2.g.e.g_2.a_2 {

    /**
     * Branch selector: 2 for the notice preference, 7 and 24 to 28 for fromBundle, 8 to 11 and 13
     * to 21 for createExtractors, and 12 for evaluate. An unlisted code never fails; it takes that
     * method's default branch.
     */
    public final int type;

    public ActionDispatcher(int type) {
        this.type = type;
    }

    /**
     * Passes this instance along with the URI and map, so the helper receives the object that also
     * carries the type code.
     */
    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        int type = this.type;
        return com.applovin.exoplayer2.e.p2000.a(this, uri, map);
    }

    @Override
    public State map(State nextState) {
        int i = 0; // MaskableFrameLayout.h: R8 class-init residue
        // A PendingState holding v becomes new ResolvedState(v). Any other state is returned
        // unchanged, including null, because null fails instanceof.
        return nextState instanceof PendingState ? new ResolvedState(((PendingState) nextState).value) : nextState;
    }

    /**
     * Stores TRUE under pref_should_open_notice_setting, and code 2 and every other code take the
     * same steps.
     */
    public void markNoticeSettingOpened() {
        switch (type) {
            case 2:
                int i = 0; // CaptureActivity.MARKER: R8 class-init residue
                Boolean bool = Boolean.TRUE;

                Context c = QRScannerApplication.instance.getApplicationContext();
                // With a null context nothing is stored and the call returns quietly.
                if (c != null) {
                    PreferenceUtil.save(c, "pref_should_open_notice_setting", bool);
                    break;
                }
                break;
            default:
                Boolean bool2 = Boolean.TRUE;

                Context c2 = QRScannerApplication.instance.getApplicationContext();
                if (c2 != null) {
                    PreferenceUtil.save(c2, "pref_should_open_notice_setting", bool2);
                    break;
                }
                break;
        }
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] createExtractors() {
        switch (type) {
            case 8:
                return com.applovin.exoplayer2.e.b.b_2.d();
            case 9:
                return com.applovin.exoplayer2.e.c.b_2.e();
            case 10:
                return com.applovin.exoplayer2.e.e.d_2.i();
            case 11:
                return com.applovin.exoplayer2.e.f.d_2.e();
            case 13:
                return com.applovin.exoplayer2.e.g.e_2.e();
            case 14:
                return com.applovin.exoplayer2.e.g.g_2.g();
            case 15:
                return com.applovin.exoplayer2.e.h.c_2.b();
            case 16:
                return com.applovin.exoplayer2.e.i.a_2.b();
            case 17:
                return ac_2.e();
            case 18:
                return com.applovin.exoplayer2.e.i.c_2.b();
            case 19:
                return com.applovin.exoplayer2.e.i.e_2.b();
            case 20:
                return w_2.b();
            case 21:
                return com.applovin.exoplayer2.e.j.a_2.d();
            // Code 12 is not listed here, so it also reaches this default factory.
            default:
                return com.applovin.exoplayer2.e.p2000.b();
        }
    }

    @Override
    public boolean evaluate(int bitField0_, int tag, int field, int start, int end) {
        switch (type) {
            case 12:
                return com.applovin.exoplayer2.e.f.d_2.f(bitField0_, tag, field, start, end);
            default:
                return com.applovin.exoplayer2.g.e.g_2.c(bitField0_, tag, field, start, end);
        }
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        switch (type) {
            case 7:
                return com.applovin.exoplayer2.b.d_2.b(bundle);
            case 24:
                return com.applovin.exoplayer2.i.a_2.b(bundle);
            case 25:
                return com.applovin.exoplayer2.j.c_2.c_3.d(bundle);
            case 26:
                return com.applovin.exoplayer2.j.c_2.e_2.b(bundle);
            case 27:
                return com.applovin.exoplayer2.j.i_2.b(bundle);
            case 28:
                return com.applovin.exoplayer2.m.b_2.b(bundle);
            default:
                return com.applovin.exoplayer2.m.o_2.b(bundle);
        }
    }

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        int i = 0; // CaptureActivity.MARKER: R8 class-init residue
        // Starts ads only when the observed list holds no subscription and the shared controller
        // is not yet initialized. A value that is not a List throws ClassCastException at the cast
        // above.
        if (!SubscriptionActivity.containsSubscription(list) && !AdsRegistry.getController().initialized) {
            AdsController controller = AdsRegistry.getController();
            // The flag is raised before initialize() runs, so any later emission sees it and does
            // not start the controller again.
            controller.initialized = true;
            controller.initialize();
        }
    }

    @Override
    public void invoke(Object obj, com.applovin.exoplayer2.l.m_2 flags) {
        com.applovin.exoplayer2.a.a_2.s((com.applovin.exoplayer2.a.b_2) obj, flags);
    }

    @Override
    public void onAdInspectorClosed(AdInspectorError adInspectorError) {
        AdMobAdapter.logInspectorError(adInspectorError);
    }
}
