/*
 * Clickable text span that opens one of two legal pages through SplashActivity.openUrl. Kind 0
 * opens the privacy policy page, and any other kind opens the user agreement page.
 */
package app.dispatch;

import android.text.style.ClickableSpan;
import android.view.View;

import barcode.scanner.qrcode.reader.flashlight.SplashActivity;

public final class LinkSpan extends ClickableSpan {
    public final int kind;
    public final SplashActivity activity;

    public LinkSpan(SplashActivity splashActivity, int kind) {
        this.kind = kind;
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SplashActivity.openUrl(this.activity, "https://legal.example/privacy_policy.html");
                return;
            default:
                SplashActivity.openUrl(this.activity, "https://legal.example/useragreement.html");
                return;
        }
    }
}
