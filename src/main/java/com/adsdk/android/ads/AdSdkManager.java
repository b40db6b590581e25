/*
 * Process-wide singleton that initializes Google Mobile Ads and notifies each caller that asked
 * while initialization was pending. initialize stores the application context and answers at once
 * if initialization is already done. Otherwise it queues the listener and starts
 * MobileAds.initialize. The completion callback sets the flag, runs the queued listeners and
 * clears the queue. The class also holds a debug flag mirrored into AdSdkLog and a paid-event
 * callback exposed through its getter.
 */
package com.adsdk.android.ads;

import android.content.Context;
import android.util.Log;

import com.adsdk.android.ads.util.AdSdkLog;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Map;

public class AdSdkManager {

    private boolean mDebugEnabled = false;

    /**
     * Volatile so a value written in the completion callback is seen by callers on other threads.
     */
    private volatile boolean mSdkInitialed;

    private Context mContext;

    private static final String TAG = "AdSdkManager";

    /**
     * Volatile is required for the double-checked locking in getInstance, so other threads never
     * see a half-built instance.
     */
    private static volatile AdSdkManager instance;

    private OnPaidEventCallback mOnPaidEventCallback;

    private AdSdkManager() {

    }

    private final ArrayList<OnSdkInitializationListener> mInitListeners = new ArrayList<>();

    public static AdSdkManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    public void enableDebug(boolean enable) {
        mDebugEnabled = enable;
        AdSdkLog.setDebugEnable(enable);
    }

    public Context getContext() {
        return mContext;
    }

    public OnPaidEventCallback getOnPaidEventCallback() {
        return mOnPaidEventCallback;
    }

    public String getSdkVersion() {
        // Fixed version string that is prefixed to the initialization log messages.
        return "ADSDK-Tools_Android V1.0.0";
    }

    public void initialize(Context context, OnSdkInitializationListener listener) {
        // The application context is kept so the singleton never holds on to an Activity passed in
        // by a caller.
        mContext = context.getApplicationContext();
        if (isSdkInitialed()) {
            listener.onInitializationComplete();
            return;
        }
        Log.e(TAG, getSdkVersion() + " is initializing...");
        mSdkInitialed = false;
        mInitListeners.add(listener);
        // Each call made before completion queues its listener and starts another
        // MobileAds.initialize; the first completion callback to run notifies every queued
        // listener.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                mSdkInitialed = true;
                Log.e(TAG, getSdkVersion() + " initialization completed.");
                if (isDebugEnabled()) {
                    Map<String, AdapterStatus> map = status.getAdapterStatusMap();
                    for (String adapterClass : map.keySet()) {
                        AdapterStatus adapterStatus = map.get(adapterClass);
                        if (adapterStatus != null) {
                            String.format("Adapter name: %s, Description: %s, Latency: %d, Sate: %s",
                                    adapterClass, adapterStatus.getDescription(), adapterStatus.getLatency(),
                                    adapterStatus.getInitializationState());
                        }
                    }
                }
                for (OnSdkInitializationListener item : mInitListeners) {
                    item.onInitializationComplete();
                }
                // Cleared after notifying so a later completion callback does not call the same
                // listeners again.
                mInitListeners.clear();
            }
        });
    }

    public boolean isDebugEnabled() {
        return mDebugEnabled;
    }

    public boolean isSdkInitialed() {
        return mSdkInitialed;
    }

    public void setOnPaidEventListener(OnPaidEventCallback callback) {
        mOnPaidEventCallback = callback;
    }
}
