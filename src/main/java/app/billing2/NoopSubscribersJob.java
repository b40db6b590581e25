package app.billing2;

import ac.f_2;

import ic.l_2;

import java.util.Iterator;

public final class NoopSubscribersJob extends vb.p7000 implements f_2 {

   @Override
   public final tb.p4000 create(Object value, tb.p4000 completion) {
      return new NoopSubscribersJob(completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Builds a fresh job for this completion and runs its body straight away, returning the unit
      // value.
      NoopSubscribersJob job = (NoopSubscribersJob) this.create((l_2) scope, (tb.p4000) completion);
      rb.p7000 unit = rb.p7000.c;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      u.p7000.J(result);
      // Iterating the copy-on-write list never throws on concurrent removal.
      Iterator iterator = Subscriptions.getSubscribers().iterator();

      while (iterator.hasNext()) {
         iterator.next();
      }

      return rb.p7000.c;
   }

   /**
    * Holds no state beyond the completion, so create needs only that.
    */
   public NoopSubscribersJob(tb.p4000 completion) {
      super(completion);
   }
}
