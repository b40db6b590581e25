/*
 * Main-looper task holding the MaxSdkInitializer, posted once AppLovin SDK initialization
 * completes.
 */
package com.adsdk.core;

public class InitMainRunnable implements Runnable{
  public final MaxSdkInitializer maxSdkInitializer;

  public InitMainRunnable(MaxSdkInitializer maxSdkInitializer) {
    this.maxSdkInitializer = maxSdkInitializer;
  }

  @Override
  public void run() {

  }
}
