package app.dispatch;

/**
 * Told on the main thread when the camera frames turn dark or bright again (QrFrameAnalyzer).
 */
public interface ScanCallback {
    /**
     * True when the frames turn dark, false once they are bright again.
     */
    void onLowLight(boolean lowLight);
}
