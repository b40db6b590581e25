/*
 * Reloads and merges purchases on BillingManager's dispatcher, passing null product ids.
 */
package app.billing

import kotlinx.coroutines.withContext

class WarmUpCoroutine {
    suspend operator fun invoke() {
        withContext(BillingManager.dispatcher) { LoadAndMergeCoroutine(null).invoke(this) }
    }
}
