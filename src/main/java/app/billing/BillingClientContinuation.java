/*
 * Resumable state for BillingManager.acknowledgePurchase. invokeSuspend stores the resumed value
 * in result, sets the sign bit of label, and calls acknowledgePurchase again with a null argument
 * and itself as the continuation.
 */
package app.billing;

import completion.CompletionHandle;
import continuations.BaseContinuation;

public final class BillingClientContinuation extends BaseContinuation {

  public Object result;
  public int label;
  public final BillingManager client;

  public BillingClientContinuation(BillingManager client, CompletionHandle completion) {
    super(completion);
    this.client = client;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return this.client.acknowledgePurchase(null, this);
  }
}
