/*
 * Resumable state for BillingManager.consumePurchase. invokeSuspend saves the resumed value in
 * result, sets the sign bit of label, and re-enters consumePurchase with a null argument and
 * itself as the continuation.
 */
package app.billing;

import completion.CompletionHandle;
import continuations.BaseContinuation;

public final class BillingFlowContinuation extends BaseContinuation {

  public Object value;
  public boolean hasPending;
  public Object result;
  public int label;
  public final BillingManager client;

  public BillingFlowContinuation(BillingManager client, CompletionHandle completion) {
    super(completion);
    this.client = client;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.client.consumePurchase(null, this);
  }
}
