// Stand-in for Play Billing KTX (com.android.billingclient:billing-ktx, not served): the result classes and
// the suspend extensions the app calls. Answers come from the stand-in client (unpaid).
package com.android.billingclient.api

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
  (this as BillingClientImpl).queryProductDetails(params)

@Deprecated("Use queryPurchasesAsync(QueryPurchasesParams)")
suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult =
  (this as BillingClientImpl).queryPurchases(skuType)

/**
 * Ignores params, unlike the library, which acknowledges with Play.
 */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
  (this as BillingClientImpl).answer()

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
  ConsumeResult((this as BillingClientImpl).answer(), params.purchaseToken)
