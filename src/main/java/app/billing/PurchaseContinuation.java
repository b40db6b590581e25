/*
 * Resumable state for the static BillingManager.validateProducts. invokeSuspend saves the resumed
 * value in value, sets the sign bit of label, and calls validateProducts again with two null
 * arguments and itself as the continuation.
 */
package app.billing;

import java.util.List;

import billingcore.BillingResult;

import completion.CompletionHandle;
import continuations.BaseContinuation;

public final class PurchaseContinuation extends BaseContinuation {

  public BillingResult productDetails;
  public List items;
  public Object value;
  public int label;

  @Override
  public final Object invokeSuspend(Object $result) {
    this.value = $result;
    this.label |= Integer.MIN_VALUE;
    return BillingManager.validateProducts(null, null, this);
  }

  public PurchaseContinuation(CompletionHandle completion) {
    super(completion);
  }
}
