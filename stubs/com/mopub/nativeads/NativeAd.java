// Stand-in for MoPub's NativeAd (ad network, not reachable here): a plain placeholder ad view.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Unlike MoPub, this stub returns a bare TextView and fires the impression at once in prepare.
 */
public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);

        void setSwipe(boolean swipe);
    }

    private MoPubNativeEventListener listener;

    public View createAdView(Context context, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setText("Ad");
        return view;
    }

    public void renderAdView(View view) {
    }

    public void prepare(View view) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        if (listener != null) {
            listener.onImpression(view);
        }
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
