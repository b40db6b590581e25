package androidx.activity;

import app.dispatch.QrFrameAnalyzer;

/**
 * R8 Runnable group: the target and a case picks the work.
 * 9: a camera frame held no code (the scan holder's hook; nothing to do).
 * 10: QrFrameAnalyzer's low-light state changed: tell its ScanCallback.
 */
public final class p4000 implements Runnable {
    public final Object target;
    public final int kind;

    public p4000(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Case 9 and unknown kinds do nothing; each other case casts target to its own type.
        switch (kind) {
            case 9:
                return;
            case 10: {
                // For kind 10 target must be a QrFrameAnalyzer, or the cast throws.
                QrFrameAnalyzer analyzer = (QrFrameAnalyzer) target;
                // With no callback attached the low-light change is dropped, not kept for later.
                if (analyzer.scanCallback != null) {
                    analyzer.scanCallback.onLowLight(analyzer.lowLight);
                }
                return;
            }
            case 12:
                // ad SDK task group timed out: cancel what is queued, stop the timer, fire the callback
                com.adsdk.core.ActionOwner.callClearAll((com.adsdk.core.ActionOwner) target);
                return;
            case 22:
                // MAX banner released: tear its view down on the main thread
                com.adsdk.core.MaxBannerAd.onDestroyRequested((com.adsdk.core.MaxBannerAd) target);
                return;
            default:
                return;
        }
    }
}
