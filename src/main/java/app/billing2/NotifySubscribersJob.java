/*
 * Reports a billing failure to every registered subscriber. The job carries a BillingResult, and
 * when it runs it passes that result's response code to each subscriber's activity for an error
 * toast. invoke builds a fresh copy through create, carrying the same BillingResult forward, and
 * runs that copy's body once.
 */
package app.billing2;

import kotlin.jvm.functions.Function2;
import com.android.billingclient.api.BillingResult;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import listener.SubscriptionStateListener;

import kotlinx.coroutines.CoroutineScope;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NotifySubscribersJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BillingResult source;

   public NotifySubscribersJob(BillingResult source, Continuation completion) {
      super(2, completion);
      this.source = source;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new NotifySubscribersJob(this.source, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      NotifySubscribersJob job = (NotifySubscribersJob) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The list is a CopyOnWriteArrayList, so this loop walks a snapshot, and a subscriber
      // removed meanwhile, for example by SubscriptionObserver.onDestroy, does not break it; an
      // empty list shows nothing.
      for (SubscriptionStateListener subscriber : (CopyOnWriteArrayList<SubscriptionStateListener>) Subscriptions.getSubscribers()) {
         int code = source.getResponseCode();
         subscriber.activity.showErrorToast(code);
      }
      return Unit.INSTANCE;
   }
}
