/*
 * Continuation frame for BillingManager.processPurchases that keeps that method's saved locals,
 * result and resume label; on resume it stores the result and calls processPurchases again with
 * itself.
 */
package app.billing;

import java.util.Iterator;
import java.util.List;
import tb.Continuation;

public final class ProductQueryContinuation extends vb.ContinuationImpl {
   public Object state0;
   public Object state1;
   public Object state2;
   public List list;
   public Iterator iterator;
   public boolean savedFlag;
   public Object result;
   /**
    * Resume point; invokeSuspend sets its high bit before re-entering.
    */
   public int label;
   public final BillingManager billingManager;

   public ProductQueryContinuation(BillingManager billingManager, Continuation completion) {
      super(completion);
      this.billingManager = billingManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the call as resumed from suspension
      this.label |= 0x80000000;
      return this.billingManager.processPurchases(null, null, null, this);
   }
}
