package app.billing2;

import ac.f_2;

import billing.SubscriptionStateListener;

import ic.l_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NotifySubscribersJob extends vb.p7000 implements f_2 {
   public final r5.p5000 source;

   public NotifySubscribersJob(r5.p5000 source, tb.p4000 completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final tb.p4000 create(Object value, tb.p4000 completion) {
      return new NotifySubscribersJob(this.source, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Builds a fresh job for this completion and runs its body straight away, returning the unit
      // value.
      NotifySubscribersJob job = (NotifySubscribersJob) this.create((l_2) scope, (tb.p4000) completion);
      rb.p7000 unit = rb.p7000.c;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      u.p7000.J(result);
      // Walks a snapshot, so a listener removed during the loop still gets this call.
      for (SubscriptionStateListener subscriber : (CopyOnWriteArrayList<SubscriptionStateListener>) Subscriptions.getSubscribers()) {
         // Every listener receives the same code from the source.
         int code = source.a;
         subscriber.activity.onSubscriptionResult(code);
      }
      return rb.p7000.c;
   }
}
