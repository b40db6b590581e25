/*
 * Wraps BillingManager.queryPurchases for the "subs" product type as a suspend callable.
 */
package app.billing

class FetchSubsCoroutine {
    suspend operator fun invoke() = BillingManager.queryPurchases("subs")
}
