/*
 * Acts as the reflection proxy handler for two classes. Kind 0 sends every proxied call to
 * RevenueTracker, and any other kind sends it to DiscoveryPluginBridge. In both cases proxy,
 * method and args are passed through unchanged, and their result is returned.
 */
package com.adsdk.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ProxyHandler implements InvocationHandler {
   public final int kind;
   public final Object target;

   public ProxyHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object proxy, Method method, Object[] args) {
      switch (this.kind) {
         case 0:
            RevenueTracker tracker = (RevenueTracker)this.target;
            return RevenueTracker.callInvokeProxy(tracker, proxy, method, args);
         default:
            DiscoveryPluginBridge bridge = (DiscoveryPluginBridge)this.target;
            return DiscoveryPluginBridge.invokeProxy(bridge, proxy, method, args);
      }
   }
}
