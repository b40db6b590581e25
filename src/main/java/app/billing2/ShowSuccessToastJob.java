/*
 * Announces a completed subscription: for each registered subscriber, it shows a success toast in
 * that subscriber's activity and then closes the activity. The Purchase given at construction is
 * carried into the copy that create makes, and invoke runs that copy once, returning Unit.
 */
package app.billing2;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.widget.Toast;

import barcode.scanner.google.util.SubscriptionActivity;
import barcode.scanner.qrcode.reader.flashlight.R;

import listener.SubscriptionStateListener;

import com.android.billingclient.api.Purchase;

import kotlinx.coroutines.CoroutineScope;

import java.util.Iterator;

import toast.ToastCallback;
import toast.ToastHelper;

public final class ShowSuccessToastJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Purchase purchase;

   public ShowSuccessToastJob(Purchase purchase, Continuation completion) {
      super(2, completion);
      this.purchase = purchase;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ShowSuccessToastJob(this.purchase, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      ShowSuccessToastJob job = (ShowSuccessToastJob) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      Iterator iterator = Subscriptions.getSubscribers().iterator();

      while (iterator.hasNext()) {
         SubscriptionActivity activity = ((SubscriptionStateListener) iterator.next()).activity;
         // The message comes from each activity's own resources, so it follows that activity's
         // configuration, such as its locale.
         String message = activity.getResources().getString(R.string.text_subs_succeed);
         // The value is read but not used.
         int ignored = ToastHelper.b;
         // Duration 0 is Toast.LENGTH_SHORT.
         Toast toast = Toast.makeText(activity, message, 0);
         ToastHelper.attach(toast.getView(), new ToastCallback(activity));
         new ToastHelper(activity, toast).show();
         // Finishing inside the loop closes every subscriber's activity, not only one. The
         // copy-on-write list lets the loop go on even if finishing leads to the subscriber's
         // removal from the list.
         activity.finish();
      }

      return Unit.INSTANCE;
   }
}
