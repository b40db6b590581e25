/*
 * Acts on the outcome of a product refresh. When the response code is 0 and product details are
 * present, it starts the billing flow with the captured sku, product type, offer token and
 * callback. Otherwise it logs why and shows error 404 on the callback's delegate. create copies
 * the captured values into a new instance, and invoke builds one and runs it at once, returning
 * Unit.
 */
package app.billing;

import app.core2.ComponentAdapter;
import barcode.scanner.google.util.SubscriptionActivity;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ui.helpers.UiUtils;

public final class ProductRefreshLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BillingResult refreshResult;
   public final ProductDetails productDetails;
   public final String sku;
   public final String productType;
   public final String offerToken;
   public final ComponentAdapter callback;

   public ProductRefreshLambda(BillingResult refreshResult, ProductDetails productDetails, String sku, String productType, String offerToken, ComponentAdapter callback, Continuation completion) {
      super(2, completion);
      this.refreshResult = refreshResult;
      this.productDetails = productDetails;
      this.sku = sku;
      this.productType = productType;
      this.offerToken = offerToken;
      this.callback = callback;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      String offerToken = this.offerToken;
      ComponentAdapter callback = this.callback;
      return new ProductRefreshLambda(this.refreshResult, this.productDetails, this.sku, this.productType, offerToken, callback, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // Each call runs a fresh copy made by create, so this instance's captured values are reused
      // but its run state is not.
      ProductRefreshLambda lambda = (ProductRefreshLambda) this.create((CoroutineScope) value, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed resume result is rethrown before the refresh result is examined.
      ResultKt.throwOnFailure(result);
      BillingResult refreshResult = this.refreshResult;
      int responseCode = refreshResult.getResponseCode();
      ComponentAdapter callback = this.callback;
      ProductDetails productDetails;
      // Both checks must pass; code 0 with null details falls to the else branch and logs "still
      // not found".
      if (responseCode == 0 && (productDetails = this.productDetails) != null) {
         boolean active = BillingFlow.refreshPending;
         String productType = this.productType;
         String offerToken = this.offerToken;
         BillingFlow.launchBillingFlow(this.sku, productType, offerToken, productDetails, callback);
      } else {
         // For example, response code 3 logs "Product refresh failed: 3 " followed by the debug
         // message, then shows the toast.
         if (responseCode == 0) {
            UiUtils.logErrorMessage("Product refreshed, but still not found");
         } else {
            UiUtils.logErrorMessage("Product refresh failed: " + responseCode + " " + refreshResult.getDebugMessage());
         }
         ((SubscriptionActivity) callback.delegate).showErrorToast(404);
      }
      return Unit.INSTANCE;
   }
}
