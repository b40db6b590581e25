/*
 * A two-argument suspend lambda that, when invoked with a coroutine scope and a continuation,
 * builds a fresh copy of itself through create and runs that copy's body once. The body reads the
 * shared subscriber list from Subscriptions and steps through every entry without acting on any,
 * then completes with Unit.
 */
package app.billing2;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import java.util.Iterator;

public final class NoopSubscribersJob extends SuspendLambda implements Function2<Object, Object, Object> {

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new NoopSubscribersJob(completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      NoopSubscribersJob job = (NoopSubscribersJob) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Throws only when a failed Result is passed in; invoke passes Unit, so the body runs.
      ResultKt.throwOnFailure(result);
      Iterator iterator = Subscriptions.getSubscribers().iterator();

      while (iterator.hasNext()) {
         iterator.next();
      }

      return Unit.INSTANCE;
   }

   public NoopSubscribersJob(Continuation completion) {
      super(2, completion);
   }
}
