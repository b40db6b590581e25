package app.billing

import app.config.AppState
import app.model.ProductsResult
import app.model.ResultStatus

class QueryInAppCoroutine {
    suspend operator fun invoke(): ProductsResult {
        // The state is read but nothing from it is used here.
        AppState.current()
        // no in-app product ids are taken from the state
        val productsIds = emptyList<String>() + emptyList<String>()
        return when {
            productsIds.isEmpty() -> {
                ProductsResult(ResultStatus.builder().apply {
                    code = 0; message = "Available inapp product param isn't set"
                }.build(), products = emptyList())
            }

            else -> BillingManager.queryProductDetails("inapp")
        }
    }
}
