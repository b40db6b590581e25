/*
 * Wraps one deferred call as a Runnable so it can be posted and run later. kind picks the
 * receiving method, target is the object it acts on, and intArg and objArg are passed along. The
 * payload is cast to the type that each kind expects, so a mismatched kind and argument fails with
 * ClassCastException only when the task runs, not when it is built.
 */
package com.adsdk.core;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import com.adsdk.android.ads.banner.OxBannerAdManager;
import com.adsdk.android.ads.interstitial.OxInterstitialAdManager;
import com.adsdk.android.ads.loadcontroller.OxAdStrategy;
import com.adsdk.android.ads.mrec.OxMrecAdManager;
import com.adsdk.android.ads.nativead.OxNativeAdManager;
import com.adsdk.android.ads.openads.OxOpenAdsManager;
import com.adsdk.android.ads.rewarded.OxRewardAdManager;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArraySet;

import callbacks.CallbackHolder;
import callbacks.ResultCallback;
import capture.CaptureCallbackWrapper;
import device.StateCallbackWrapper;

public final class DispatchTask implements Runnable {
   public final int kind;
   public final Object target;
   public final int intArg;
   public final Object objArg;

   /**
    * Both constructors fill the same fields and differ only in parameter order: (target, int,
    * object, kind) here and (target, object, int, kind) below.
    */
   public DispatchTask(Object target, int intArg, Object objArg, int kind) {
      this.kind = kind;
      this.target = target;
      this.intArg = intArg;
      this.objArg = objArg;
   }

   @Override
   public final void run() {
      int number = intArg;
      Object payload = objArg;
      // Kinds 0 and 1 go to DialogHelper. Kinds 2 to 7 go to the invokeLoad of the banner,
      // interstitial, MREC, native, open and rewarded ad managers, with an ad unit string. Kinds 8
      // and 9 call static methods of other classes, 10 a held ResultCallback, and 11 a wrapped
      // capture callback. Every other kind, negatives included, is treated as a camera device
      // error.
      switch (kind) {
         case 0:
            DialogHelper.callStartLoad((DialogHelper)this.target, (OxAdStrategy.StrategyListener)payload, number);
            return;
         case 1:
            DialogHelper.callDispatcherTask((DialogHelper)this.target, (ActionOwner)payload, number);
            return;
         case 2:
            OxBannerAdManager.invokeLoad((OxBannerAdManager)target, (String)payload, number);
            return;
         case 3:
            OxInterstitialAdManager.invokeLoad((OxInterstitialAdManager)target, (String)payload, number);
            return;
         case 4:
            OxMrecAdManager.invokeLoad((OxMrecAdManager)target, (String)payload, number);
            return;
         case 5:
            OxNativeAdManager.invokeLoad((OxNativeAdManager)target, (String)payload, number);
            return;
         case 6:
            OxOpenAdsManager.invokeLoad((OxOpenAdsManager)target, (String)payload, number);
            return;
         case 7:
            OxRewardAdManager.invokeLoad((OxRewardAdManager)target, (String)payload, number);
            return;
         case 8:
            com.applovin.exoplayer2.d.g_2.a_2.c((com.applovin.exoplayer2.d.g_2.a_2)target,
                  (com.applovin.exoplayer2.d.g_2)payload, number);
            return;
         case 9:
            CopyOnWriteArraySet listenerSet = (CopyOnWriteArraySet)target;
            com.applovin.exoplayer2.l.p_2.b(listenerSet, number, (com.applovin.exoplayer2.l.p_2.a_2)payload);
            return;
         case 10:
            // The callback is read from the holder when the task runs, so a callback swapped in
            // after posting is the one that is invoked.
            ResultCallback callback = ((CallbackHolder)this.target).callback;
            Serializable value = (Serializable)payload;
            callback.onResult(number, value);
            return;
         case 11:
            ((CameraCaptureSession.CaptureCallback)((CaptureCallbackWrapper)this.target).wrappedCallback)
                  .onCaptureSequenceAborted((CameraCaptureSession)payload, number);
            return;
         default:
            ((StateCallbackWrapper)this.target).stateCallback.onError((CameraDevice)payload, number);
      }
   }

   public DispatchTask(Object target, Object objArg, int intArg, int kind) {
      this.kind = kind;
      this.target = target;
      this.objArg = objArg;
      this.intArg = intArg;
   }
}
