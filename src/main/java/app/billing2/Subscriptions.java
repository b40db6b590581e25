package app.billing2;

import ic.v_2;

import java.util.concurrent.CopyOnWriteArrayList;

import nc.e_2;

public abstract class Subscriptions {
   public static final jc.p3000 dispatcher;
   public static final rb.p6000 subscribers$delegate;

   static {
      // Read for its side effect of loading the dispatcher class; the value is not used.
      pc.p4000 defaultDispatcher = v_2.a;
      dispatcher = e_2.a;
      // The list comes from SubscriberListHolder, whose c() builds a CopyOnWriteArrayList.
      subscribers$delegate = new rb.p6000(SubscriberListHolder.INSTANCE);
   }

   public static CopyOnWriteArrayList getSubscribers() {
      // The cast relies on the holder producing that list type.
      return (CopyOnWriteArrayList) subscribers$delegate.b();
   }
}
