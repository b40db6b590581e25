package app.billing2;

import ac.f_2;

import android.widget.Toast;

import barcode.scanner.google.util.SubscriptionActivity;
import barcode.scanner.qrcode.reader.flashlight.R;

import billing.SubscriptionStateListener;

import com.android.billingclient.api.Purchase;

import ic.l_2;

import java.util.Iterator;

public final class ShowSuccessToastJob extends vb.p7000 implements f_2 {
   public final Purchase purchase;

   public ShowSuccessToastJob(Purchase purchase, tb.p4000 completion) {
      super(completion);
      this.purchase = purchase;
   }

   @Override
   public final tb.p4000 create(Object value, tb.p4000 completion) {
      return new ShowSuccessToastJob(this.purchase, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Builds a fresh job for this completion and runs its body straight away.
      ShowSuccessToastJob job = (ShowSuccessToastJob) this.create((l_2) scope, (tb.p4000) completion);
      rb.p7000 unit = rb.p7000.c;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      u.p7000.J(result);
      // Each registered listener gets a toast and has its activity finished. The snapshot iterator
      // is not disturbed by removals that happen during finish.
      Iterator iterator = Subscriptions.getSubscribers().iterator();

      while (iterator.hasNext()) {
         SubscriptionActivity activity = ((SubscriptionStateListener) iterator.next()).activity;
         // The text is read from each activity's resources, so it follows that activity's
         // configuration.
         String message = activity.getResources().getString(R.string.text_subs_succeed);
         // The value is read but not used.
         int ignored = qc.p4000.b;
         // Duration 0 is Toast.LENGTH_SHORT.
         Toast toast = Toast.makeText(activity, message, 0);
         qc.p4000.a(toast.getView(), new qc.p3000(activity));
         new qc.p4000(activity, toast).show();
         // Runs after show; ending the activity may trigger its observer to remove the listener,
         // which the snapshot tolerates.
         activity.finish();
      }

      return rb.p7000.c;
   }
}
