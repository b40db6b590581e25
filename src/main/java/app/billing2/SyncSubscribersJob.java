package app.billing2;

import ac.f_2;

import ic.l_2;

import java.util.Iterator;
import java.util.List;

public final class SyncSubscribersJob extends vb.p7000 implements f_2 {
   public final r5.p5000 source;
   public final List items;

   public SyncSubscribersJob(r5.p5000 source, List items, tb.p4000 completion) {
      super(completion);
      this.source = source;
      this.items = items;
   }

   @Override
   public final tb.p4000 create(Object value, tb.p4000 completion) {
      // The copy keeps the same source and items, so it runs on the same inputs.
      return new SyncSubscribersJob(this.source, this.items, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Builds a fresh job for this completion and runs its body straight away, returning the unit
      // value.
      SyncSubscribersJob job = (SyncSubscribersJob) this.create((l_2) scope, (tb.p4000) completion);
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
}
