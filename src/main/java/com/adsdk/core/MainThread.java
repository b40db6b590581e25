/*
 * Supplies three shared handlers: one on the main looper and two on background HandlerThreads that
 * the constructor starts and never quits. The singleton is created on the first getInstance call,
 * when InstanceHolder is first initialized.
 */
package com.adsdk.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.adsdk.android.ads.OxAdSdk;
import com.adsdk.android.ads.util.AdSdkLog;

public class MainThread {
   public final Handler ioHandler;
   public final Handler mainHandler;
   public final Handler controllerHandler;

   public MainThread() {
      HandlerThread ioThread = new HandlerThread("io.github.sampleuser.oxsdk");
      ioThread.start();
      this.ioHandler = new Handler(ioThread.getLooper());
      this.mainHandler = new Handler(Looper.getMainLooper());
      HandlerThread controllerThread = new HandlerThread("io.github.sampleuser.oxsdk.controller");
      controllerThread.start();
      this.controllerHandler = new Handler(controllerThread.getLooper());
   }

   public static MainThread getInstance() {
      return MainThread.InstanceHolder.INSTANCE;
   }

   public Handler getIoHandler() {
      return this.ioHandler;
   }

   public Handler getMainHandler() {
      return this.mainHandler;
   }

   /** The main-thread handler (callers post listener and view work here). */
   public Handler getHandler() {
      return this.mainHandler;
   }

   public Handler getControllerHandler() {
      return this.controllerHandler;
   }

   /**
    * On the main thread, r runs before this method returns. From any other thread it is only
    * queued, so callers cannot rely on it having run.
    */
   public void runOnMain(Runnable r) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
         r.run();
      } else {
         getInstance().getMainHandler().post(r);
      }

   }

   /**
    * Warns only from background threads, and only when SDK debug is on.
    */
   public void logWarning(String message) {
      if (Looper.myLooper() != Looper.getMainLooper() && OxAdSdk.isDebugEnabled()) {
         AdSdkLog.w(message);
      }

   }

   public abstract static class InstanceHolder {
      public static final MainThread INSTANCE = new MainThread();
   }
}
