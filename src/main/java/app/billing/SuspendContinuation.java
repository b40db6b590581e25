/*
 * Continuation frame for BillingManager.awaitList that keeps the result and resume label; on
 * resume it calls awaitList again with a null first argument and itself.
 */
package app.billing;

import tb.Continuation;

public final class SuspendContinuation extends vb.ContinuationImpl {
   public Object result;
   public int label;
   public final BillingManager billingManager;

   public SuspendContinuation(BillingManager billingManager, Continuation completion) {
      super(completion);
      this.billingManager = billingManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the call as resumed from suspension
      this.label |= 0x80000000;
      return this.billingManager.awaitList(null, this);
   }
}
