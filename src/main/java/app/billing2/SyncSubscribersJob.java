/*
 * Keeps a BillingResult and a list passed to its constructor and hands both to each new instance
 * that create builds. invoke makes such an instance and runs its body once; the body iterates the
 * shared subscriber list from Subscriptions to its end, touching no subscriber, and returns Unit.
 */
package app.billing2;

import kotlin.jvm.functions.Function2;
import com.android.billingclient.api.BillingResult;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import java.util.Iterator;
import java.util.List;

public final class SyncSubscribersJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BillingResult source;
   public final List items;

   public SyncSubscribersJob(BillingResult source, List items, Continuation completion) {
      super(2, completion);
      this.source = source;
      this.items = items;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new SyncSubscribersJob(this.source, this.items, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      SyncSubscribersJob job = (SyncSubscribersJob) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // throwOnFailure rethrows only for a failed Result; from invoke the argument is Unit.
      ResultKt.throwOnFailure(result);
      Iterator iterator = Subscriptions.getSubscribers().iterator();

      while (iterator.hasNext()) {
         iterator.next();
      }

      return Unit.INSTANCE;
   }
}
