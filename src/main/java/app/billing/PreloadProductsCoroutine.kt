/*
 * Reads BillingFlow.refreshPending, then reloads and merges purchases on BillingManager's
 * dispatcher.
 */
package app.billing

import kotlinx.coroutines.withContext

class PreloadProductsCoroutine {
    suspend operator fun invoke() {
        BillingFlow.refreshPending
        withContext(BillingManager.dispatcher) { LoadAndMergeCoroutine(null).invoke(this) }
    }
}
