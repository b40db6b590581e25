package com.c10000.c10000;

import android.app.Application;

import barcode.scanner.QRScannerApplication;

/**
 * Holder of the toast queue (obfuscated toast library): b is the application the toasts use,
 * a the queue's handler; both are set up with the application.
 */
public final class p2000 {
    public static p1000 a;
    public static Application b;

    static {
        // Runs on first use of this class; if the application instance is null then, a and b stay
        // null until init is called.
        init(QRScannerApplication.instance);
    }

    private p2000() {
    }

    public static void init(Application application) {
        // A null application leaves the earlier values in place.
        if (application != null) {
            b = application;
            a = new p1000(application);
        }
    }
}
