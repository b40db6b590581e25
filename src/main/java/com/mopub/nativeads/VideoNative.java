/*
 * Adapts a MoPubView banner into the native-ad pipeline. loadNativeAd checks that the server
 * extras carry a non-empty placement ID, copies selected server and local settings into a
 * VideoNativeAd's extras map, and starts its load; if the ID is missing or empty, it reports a
 * configuration error instead. VideoNativeAd builds the banner, applies keywords, an exclusion set
 * and a reflective static hook from those extras, and relays the banner's demand events to an
 * optional listener. Banner callbacks then drive the native listener: a load reports success and
 * an impression, and a failure destroys the banner and maps its MoPubErrorCode to a
 * NativeErrorCode.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;

import com.mopub.common.DemandInternalAdListener;
import com.mopub.common.Preconditions;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.util.Reflection;
import com.mopub.common.util.Utils;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Native adapter that loads a MoPubView banner as its content.
 */
public class VideoNative extends MavlCustomEventNative {
    private static final String PLACEMENT_ID_KEY = "placement_id";
    /**
     * Local-extras key whose value, when present, is copied unchanged into the ad's extras under
     * the same key.
     */
    private static final String ENABLED_DELAY_TO_SHOW = "delay";
    /**
     * Fully qualified class name looked up reflectively in doMonetAction; when the class is
     * absent, that step is skipped and an error is logged.
     */
    private static final String APPMONET_ACTION_CLASS =
            "com.monet.bidder.AppMonet";

    @Override
    protected void loadNativeAd(Context context,
                                CustomEventNativeListener customEventNativeListener,
                                Map<String, Object> localExtras,
                                Map<String, String> serverExtras) {

        // Delegates with a null demand listener, so the relay installed in loadAd drops every
        // demand event for this path.
        loadNativeAd(context, customEventNativeListener, localExtras, serverExtras, null);
    }

    @Override
    protected void loadNativeAd(Context context,
                                CustomEventNativeListener customEventNativeListener,
                                Map<String, Object> localExtras,
                                Map<String, String> serverExtras,
                                DemandInternalAdListener demandInternalAdListener) {

        // Configuration is checked before anything else, so no banner is created when the
        // placement ID is unusable.
        if (extrasAreValid(serverExtras)) {
            final String placementId = serverExtras.get(PLACEMENT_ID_KEY);
            // localExtras is read without a null check, so callers must pass a map, even an empty
            // one.
            final Object isMulaidEnableToLoadKey = localExtras.get(ENABLED_DELAY_TO_SHOW);
            final VideoNativeAd videoNativeAd =
                    new VideoNativeAd(context, placementId, customEventNativeListener);
            // Stored as returned and read back in onBannerLoaded, where it is cast to Boolean for
            // setSwipe.
            videoNativeAd.addExtra("mode", Utils.getSwapConfig(serverExtras));
            videoNativeAd.addExtra("sync_load_image", Utils.getSyncLoadImageConfig(localExtras));
            // Optional keys are copied only when present, so getExtra returns null for an absent
            // key; loadAd applies them only when they have the expected type.
            Object excludedClasses = localExtras.get("exclude_demand_class");
            if(excludedClasses != null) {
                videoNativeAd.addExtra("exclude_demand_class", excludedClasses);
            }
            Object bundleObj = localExtras.get("native_to_banner_kv");
            if(bundleObj != null) {
                videoNativeAd.addExtra("native_to_banner_kv", bundleObj);
            }
            if (isMulaidEnableToLoadKey != null) {
                videoNativeAd.addExtra(ENABLED_DELAY_TO_SHOW, isMulaidEnableToLoadKey);
            }
            // The relay reads this field at each event, so setting it before loadAd means no early
            // event is missed.
            videoNativeAd.setDemandInternalAdListener(demandInternalAdListener);
            videoNativeAd.loadAd();
        } else {
            customEventNativeListener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
        }
    }

    private boolean extrasAreValid(final Map<String, String> serverExtras) {
        // Example: a missing key or an empty string gives false, while "123" gives true; the map
        // itself must be non-null.
        return serverExtras.get(PLACEMENT_ID_KEY) != null
                && serverExtras.get(PLACEMENT_ID_KEY).length() > 0;
    }

    /**
     * Ad object that requests a MoPubView banner.
     */
    static class VideoNativeAd extends BaseNativeAd
            implements MoPubView.BannerAdListener {
        private static final String TAG = VideoNativeAd.class.getSimpleName();
        private Context mContext;
        private final String unitId;
        private final   Map<String, Object> mExtras;
        /**
         * Held weakly, so the banner can be collected once nothing else references it;
         * getMopubView then returns null and destroy skips the banner's own destroy.
         */
        private WeakReference<MoPubView> mMediaView;
        private final CustomEventNative.CustomEventNativeListener mCustomEventNativeListener;
        /**
         * May stay null, in which case the relay ignores every demand event.
         */
        private DemandInternalAdListener mDemandInternalAdListener;

        VideoNativeAd(final Context context, final String unitId,
                      CustomEventNative.CustomEventNativeListener listener) {
            mContext = context;
            mCustomEventNativeListener = listener;
            this.unitId = unitId;
            mExtras = new HashMap<>();
        }

        void loadAd() {
            // Each call creates a new banner and replaces the weak reference, so only the latest
            // banner is reachable through getMopubView and destroy.
            MoPubView requestMediaView = new MoPubView(mContext);
            mMediaView = new WeakReference<>(requestMediaView);
            requestMediaView.setAdUnitId(unitId);
            requestMediaView.setBannerAdListener(this);
            Object bundleObj = getExtra("native_to_banner_kv");
            // Keywords are applied only when the extra is a String; values of other types are
            // ignored.
            if(bundleObj instanceof String) {
                requestMediaView.setKeywords(String.valueOf(bundleObj));
            }
            // Runs before the banner's loadAd so the static hook receives the fully configured
            // view before the request starts.
            doMonetAction(requestMediaView);
            updateExcludeClass(requestMediaView, getExtra("exclude_demand_class"));
            // Forwards each event to mDemandInternalAdListener as it is at event time, so a
            // listener set after loadAd still receives later events.
            requestMediaView.setDemandInternalAdListener(new DemandInternalAdListener() {
                @Override
                public void onAdLoad(String details) {
                    if(mDemandInternalAdListener != null) {
                        mDemandInternalAdListener.onAdLoad(details);
                    }
                }

                @Override
                public void onAdLoaded() {
                    if(mDemandInternalAdListener != null) {
                        mDemandInternalAdListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailed(int reason) {
                    if(mDemandInternalAdListener != null) {
                        mDemandInternalAdListener.onAdFailed(reason);
                    }
                }
            });
            requestMediaView.loadAd();
        }

        @Override
        public void clear(final View view) {
            // The banner stays loaded, so the ad can be bound to another view; destroy() releases
            // it.
        }

        @Override
        public void destroy() {
            if (null != mMediaView) {
                MoPubView moPubView = getMopubView();
                if (null != moPubView) {
                    moPubView.destroy();
                }
                // Clearing makes later getMopubView calls return null, so a repeated destroy never
                // reaches the same banner again.
                mMediaView.clear();
            }
        }

        @Override
        public void prepare(final View view) {

        }

        protected MoPubView getMopubView() {
            MoPubView moPubView = null;
            if (mMediaView != null) {
                moPubView = mMediaView.get();
            }
            return moPubView;
        }

        @Override
        public void onBannerLoaded(final MoPubView banner) {
            if (mCustomEventNativeListener != null) {
                mCustomEventNativeListener.onNativeAdLoaded(this);
            }
            // Success is reported first, followed at once by an impression, without waiting for
            // prepare or a bound view.
            notifyAdImpressed();
            // Reads the mode extra stored by loadNativeAd and casts it to Boolean.
            setSwipe((Boolean) mExtras.get("mode"));
        }

        @Override
        public void onBannerFailed(final MoPubView banner, final MoPubErrorCode errorCode) {
            // The failed banner is destroyed before the error is reported to the native listener.
            banner.destroy();
            switch (errorCode) {
                case NO_CONNECTION:
                    mCustomEventNativeListener
                            .onNativeAdFailed(NativeErrorCode.CONNECTION_ERROR);
                    break;
                case NETWORK_TIMEOUT:
                    mCustomEventNativeListener
                            .onNativeAdFailed(NativeErrorCode.NETWORK_TIMEOUT);
                    break;
                case NO_FILL:
                // WARMUP is reported as no fill, and any code not listed falls through to
                // UNSPECIFIED.
                case NETWORK_NO_FILL:
                case WARMUP:
                    mCustomEventNativeListener
                            .onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
                    break;
                case SERVER_ERROR:
                    mCustomEventNativeListener
                            .onNativeAdFailed(NativeErrorCode.SERVER_ERROR_RESPONSE_CODE);
                    break;
                case NETWORK_INVALID_STATE:
                    mCustomEventNativeListener
                            .onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_STATE);
                    break;
                case ADAPTER_CONFIGURATION_ERROR:
                    mCustomEventNativeListener
                            .onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
                    break;
                default:
                    mCustomEventNativeListener
                            .onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            }
        }

        @Override
        public void onBannerClicked(final MoPubView moPubView) {
            // Clicks are forwarded as native clicks, while expand and collapse events are ignored.
            notifyAdClicked();
        }

        @Override
        public void onBannerExpanded(final MoPubView moPubView) {
        }

        @Override
        public void onBannerCollapsed(final MoPubView moPubView) {
        }

        public final void addExtra(final String key, final Object value) {
            // With NoThrow, a null key makes the check return false instead of throwing, and the
            // value is dropped; null values under a real key are stored.
            if(!Preconditions.NoThrow.checkNotNull(key, "addExtra key is not allowed to be null")) {
                return;
            }
            mExtras.put(key, value);
        }

        public final Object getExtra(final String key) {
            // A null key yields null, the same result as an absent key.
            if(!Preconditions.NoThrow.checkNotNull(key, "getExtra key is not allowed to be null"))  {
                return null;
            } else {
                return mExtras.get(key);
            }
        }

        private void doMonetAction(final MoPubView moPubView) {
            // Looks the class up by name and invokes its static addBids with the banner; any
            // reflection failure is logged and the load continues without it.
            if(Reflection.classFound(APPMONET_ACTION_CLASS))  {
                try {
                    Class monetClass = Class.forName(APPMONET_ACTION_CLASS);
                    new Reflection.MethodBuilder(monetClass, "addBids")
                            .setStatic(monetClass)
                            .addParam(MoPubView.class, moPubView)
                            .execute();
                } catch (Exception e) {
                    MoPubLog.e("Error loading custom event", e);
                }
            } else {
                MoPubLog.e("monet not supported.");
            }
        }

        private void updateExcludeClass(final MoPubView moPubView, Object data) {
            // Only a Set is handed to the banner, unchecked as to element type; any other value,
            // including null, is ignored.
            if(data instanceof Set) {
                moPubView.addExcludeClass((Set) data);
            }
        }

        private void setDemandInternalAdListener(DemandInternalAdListener demandInternalAdListener) {
            // Called by loadNativeAd before loadAd; the value may be null.
            mDemandInternalAdListener = demandInternalAdListener;
        }
    }
}
