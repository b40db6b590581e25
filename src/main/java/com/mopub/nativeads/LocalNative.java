/*
 * Requests one native ad from a LocalNativeAd and wraps the result in a NativeAd that carries a
 * fixed local impression tracker, a fixed click string and the ad unit id, then hands it to the
 * network listener. Extras set through setLocalExtras are passed along with each request. Calling
 * destroy clears the context and swaps in EMPTY_NETWORK_LISTENER, so a load finishing after that
 * is dropped and a failure goes nowhere.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mopub.common.Preconditions;
import com.mopub.common.VisibleForTesting;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.util.ManifestUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LocalNative {

    /**
     * Installed by destroy: it destroys any ad still delivered and ignores failures.
     */
    static final MoPubNative.MoPubNativeNetworkListener EMPTY_NETWORK_LISTENER = new MoPubNative.MoPubNativeNetworkListener() {
        @Override
        public final void onNativeLoad(final NativeAd ad) {
            ad.destroy();
        }

        @Override
        public final void onNativeFail(final NativeErrorCode errorCode) {
        }
    };

    @NonNull
    private final String mAdUnitId;
    @NonNull
    private MoPubNative.MoPubNativeNetworkListener mMoPubNativeNetworkListener;
    private boolean mCache = true;
    private LocalAdRender mRender;
    @NonNull
    private Map<String,Object> mLocalExtras = new TreeMap<String,Object>();
    @Nullable
    private Context mContext;
    private LocalNativeAd mLocalNativeAd;


    @VisibleForTesting
    public LocalNative(@NonNull final Context context, @NonNull final String adUnitId, LocalAdRender render,
                       @NonNull final MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener, boolean cache) {
        Preconditions.checkNotNull(context, "context may not be null.");
        Preconditions.checkNotNull(adUnitId, "AdUnitId may not be null.");
        Preconditions.checkNotNull(moPubNativeNetworkListener, "MoPubNativeNetworkListener may not be null.");
        // Checks that the manifest declares the activities native ads need.
        ManifestUtils.checkNativeActivitiesDeclared(context);
        mContext = context;
        mLocalNativeAd = new LocalNativeAd();
        mRender = render;
        mAdUnitId = adUnitId;
        mMoPubNativeNetworkListener = moPubNativeNetworkListener;
        mCache = cache;
    }
    public void destroy() {
        mContext = null;
        mMoPubNativeNetworkListener = EMPTY_NETWORK_LISTENER;
    }

    /**
     * Copies into a new TreeMap, so later changes to the caller's map have no effect, and null
     * becomes an empty map, so mLocalExtras is never null.
     */
    public void setLocalExtras(final Map<String,Object> extras) {
        if (extras == null) {
            mLocalExtras = new TreeMap<String,Object>();
        } else {
            mLocalExtras = new TreeMap<String,Object>(extras);
        }
    }

    public void makeRequest() {
        CustomEventNative.CustomEventNativeListener customEventNativeListener = new CustomEventNative.CustomEventNativeListener() {
            @Override
            public void onNativeAdLoaded(BaseNativeAd baseNativeAd) {
                // A null context means destroy has run; the loaded ad is then dropped without a
                // callback.
                if (mContext == null) {
                    return;
                }
                List<String> impressionTrackers = Arrays.asList("local_impression");
                String clickThrough = "local_native_click";
                NativeAd ad = new NativeAd(mContext, impressionTrackers, clickThrough, mAdUnitId, baseNativeAd,
                        mRender, mAdUnitId);
                mMoPubNativeNetworkListener.onNativeLoad(ad);

            }
            @Override
            public void onNativeAdFailed(final NativeErrorCode errorCode) {
                MoPubLog.v(String.format("Native Ad failed to load with error: %s.", errorCode));
                // Every failure reaches the listener as INVALID_REQUEST_URL; the real error code
                // only appears in the log.
                mMoPubNativeNetworkListener.onNativeFail(NativeErrorCode.INVALID_REQUEST_URL);
            }
        };
        // No keywords are sent; the map is always empty.
        Map<String,String> ketwords = new HashMap<String, String>();
        mLocalNativeAd.loadNativeAd(mContext, customEventNativeListener, mLocalExtras, ketwords);

    }





}
