/*
 * Wraps the Play billing client in one object that receives both connection results and purchase
 * updates. connect builds the client and starts the connection. When setup finishes, an IO
 * coroutine queries subscription and one-time product details and owned purchases, merges each
 * pair of results, and passes them to handleProductDetails and handlePurchases. Purchase updates
 * re-query every owned purchase and send it through processPurchases, which acknowledges
 * purchases, keeps the completed ones, stores them in EmojiMetadataLoader and posts events on
 * BillingEvents.mainDispatcher. connect must run before any other call here, because billingClient
 * is lateinit.
 */
package app.billing

import app.events.BillingEvents
import app.events.BillingEvents as SetupCallbacks
import store.ProductStore as EmojiMetadataLoader
import ui.helpers.UiUtils as Logger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Google Play Billing Client 包装器 */
object BillingManager : BillingClientStateListener, PurchasesUpdatedListener {

  /**
   * Set only by connect; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var billingClient: BillingClient

  val dispatcher = Dispatchers.IO
  /**
   * Every coroutine started here runs on the IO dispatcher, so listener notifications switch to
   * BillingEvents.mainDispatcher explicitly.
   */
  @JvmField val scope = CoroutineScope(dispatcher)

  /**
   * The isInitialized check lets this return false before connect runs, without touching the
   * uninitialized property.
   */
  @JvmStatic val isReady: Boolean
    get() = ::billingClient.isInitialized && billingClient.isReady

  /** Builds the Play billing client with this manager as purchases listener, then connects. */
  fun connect() {
    // Each call replaces the client, and this object becomes its purchases listener, so
    // onPurchasesUpdated receives all purchase results. enablePendingPurchases lets pending
    // purchases be delivered; verifyPurchases later filters them out.
    billingClient = BillingClient.newBuilder(BillingFlow.appContext).setListener(this).enablePendingPurchases().build()
    startConnection()
  }

  /** 开始连接 */
  fun startConnection() {
    // Reuses the existing client, so it can retry a connection only after connect has built one.
    billingClient.startConnection(this)
  }

  /**
   * Google 链接结果回调
   *
   * @param billingResult 链接结果
   */
  override fun onBillingSetupFinished(billingResult: BillingResult) {
    val responseCode = billingResult.responseCode
    val debugMessage = billingResult.debugMessage
    Logger.checkDebugLogging("BillingClient: Setup finished, $responseCode $debugMessage")

    // Launched whatever the response code is; the setup callbacks below run at once and do not
    // wait for these queries to finish.
    scope.launch {
      val subDetails = queryProductDetails(ProductType.SUBS)
      val iapDetails = queryProductDetails(ProductType.INAPP)
      handleProductDetails(
        mergeResults(subDetails.billingResult, iapDetails.billingResult),
        ArrayList<ProductDetails>().apply {
          addAll(subDetails.productDetailsList.orEmpty())
          addAll(iapDetails.productDetailsList.orEmpty())
        },
      )
      // Passing null as updatedPurchases makes processPurchases store the purchases without
      // sending per-purchase success or failure events.
      val subPurchases = queryPurchases(ProductType.SUBS)
      val iapPurchases = queryPurchases(ProductType.INAPP)
      handlePurchases(
        mergeResults(subPurchases.billingResult, iapPurchases.billingResult),
        ArrayList<Purchase>().apply {
          addAll(subPurchases.purchasesList)
          addAll(iapPurchases.purchasesList)
        },
        null,
      )
    }

    when (billingResult.responseCode) {
      BillingResponseCode.OK -> SetupCallbacks.onSetupDone()
      // An unavailable billing service still counts as setup done, so only other error codes
      // report failure.
      BillingResponseCode.BILLING_UNAVAILABLE -> SetupCallbacks.onSetupDone()
      else -> SetupCallbacks.onSetupFailed()
    }
  }

  /**
   * 商品变更回调
   *
   * @param billingResult 响应码
   * @param purchases 一次性购买或订阅
   */
  override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    // Throws IllegalStateException if any registered listener is null, before any result is
    // handled.
    BillingEvents.listeners().forEach { checkNotNull(it) }

    val responseCode = billingResult.responseCode
    val debugMessage = billingResult.debugMessage
    Logger.checkDebugLogging("Purchase updated: $responseCode $debugMessage")
    scope.launch {
      // Rather than trusting only the delivered list, this reloads every owned purchase of both
      // types; the delivered list becomes updatedPurchases, so only those purchases get success or
      // failure events.
      if (responseCode == BillingResponseCode.OK && purchases != null) {
        val subPurchases = queryPurchases(ProductType.SUBS)
        val iapPurchases = queryPurchases(ProductType.INAPP)
        handlePurchases(
          mergeResults(subPurchases.billingResult, iapPurchases.billingResult),
          ArrayList<Purchase>().apply {
            addAll(subPurchases.purchasesList)
            addAll(iapPurchases.purchasesList)
          },
          purchases,
        )
      } else {
        withContext(BillingEvents.mainDispatcher) {
          BillingEvents.notifyPurchaseFailed(billingResult)
        }
      }
    }
  }

  /**
   * 合并订阅与内购的查询结果
   *
   * @param subBillingResult 订阅查询结果
   * @param iapBillingResult 内购查询结果
   */
  fun mergeResults(subBillingResult: BillingResult, iapBillingResult: BillingResult): BillingResult {
    var responseCode = subBillingResult.responseCode
    // Equal codes pass through unchanged. Unequal codes become ERROR only if neither is OK. For
    // example, SUBS OK with INAPP SERVICE_UNAVAILABLE merges to OK, while two different error
    // codes merge to ERROR.
    if (responseCode != iapBillingResult.responseCode) {
      responseCode = if (responseCode != BillingResponseCode.OK && iapBillingResult.responseCode != BillingResponseCode.OK) {
        BillingResponseCode.ERROR
      } else {
        BillingResponseCode.OK
      }
    }
    // Identical messages are kept once; different ones are joined and labelled by source so
    // neither is lost.
    val debugMessage = if (subBillingResult.debugMessage == iapBillingResult.debugMessage) {
      subBillingResult.debugMessage
    } else {
      "sub: ${subBillingResult.debugMessage} iap: ${iapBillingResult.debugMessage}"
    }
    return BillingResult.newBuilder()
      .setResponseCode(responseCode)
      .setDebugMessage(debugMessage)
      .build()
  }

  // region BillingClient request

  /**
   * 异步查询商品详情
   *
   * @param productType SUBS 或 INAPP
   * @return query result
   */
  suspend fun queryProductDetails(productType: String): ProductDetailsResult {
    // Product IDs come from EmojiMetadataLoader's config. Any type other than SUBS or INAPP throws
    // IllegalStateException before a request is built.
    val productIds = when (productType) {
      ProductType.SUBS -> EmojiMetadataLoader.config().subsIds
      ProductType.INAPP -> {
        EmojiMetadataLoader.config()
        // 内购商品 ID 列表为空
        emptyList<String>() + emptyList<String>()
      }
      else -> throw IllegalStateException("Invalid product type")
    }
    val params = QueryProductDetailsParams.newBuilder()
      .setProductList(
        productIds.map {
          QueryProductDetailsParams.Product.newBuilder()
            .setProductId(it)
            .setProductType(productType)
            .build()
        },
      )
      .build()
    // Suspending extension; the result carries its own BillingResult and a nullable details list,
    // which callers replace with an empty list if null.
    return billingClient.queryProductDetails(params)
  }

  /**
   * 异步获取内购记录
   *
   * @return query result
   */
  @Suppress("DEPRECATION")
  suspend fun queryPurchases(productType: String): PurchasesResult =
    billingClient.queryPurchasesAsync(productType)

  /**
   * 确认内购
   *
   * @param purchase 一次性购买或订阅
   */
  suspend fun acknowledgePurchase(purchase: Purchase) {
    // The returned BillingResult is ignored, so a failed acknowledgement is not retried here.
    billingClient.acknowledgePurchase(
      AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(),
    )
  }

  /**
   * 消耗内购
   *
   * @param purchase 一次性购买
   * @return 消耗结果
   */
  suspend fun consumePurchase(purchase: Purchase): BillingResult {
    val refreshAfterConsume = false
    val billingResult = billingClient.consumePurchase(
      ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(),
    ).billingResult
    // The refresh only runs after a successful consume, and only when the flag is set.
    if (billingResult.responseCode == BillingResponseCode.OK && refreshAfterConsume) {
      withContext(dispatcher) {
        val subPurchases = queryPurchases(ProductType.SUBS)
        val iapPurchases = queryPurchases(ProductType.INAPP)
        handlePurchases(
          mergeResults(subPurchases.billingResult, iapPurchases.billingResult),
          ArrayList<Purchase>().apply {
            addAll(subPurchases.purchasesList)
            addAll(iapPurchases.purchasesList)
          },
          null,
        )
      }
    }
    return billingResult
  }
  // endregion

  // region Coroutine

  /**
   * 加载并合并商品数据
   *
   * @param billingResult 查询结果
   * @param productDetailsList 商品详情列表
   */
  suspend fun handleProductDetails(billingResult: BillingResult, productDetailsList: ArrayList<ProductDetails>) {
    // Listeners are told first, with the raw result, even when the query failed.
    withContext(BillingEvents.mainDispatcher) {
      BillingEvents.notifyProductDetails(billingResult, productDetailsList)
    }
    val responseCode = billingResult.responseCode
    val debugMessage = billingResult.debugMessage
    if (responseCode == BillingResponseCode.OK) {
      // Keyed by productId; if two details share an ID, the later one wins.
      val products = productDetailsList.associateBy { it.productId }
      // The cache is replaced only on OK, so a failed query leaves the previous details in place.
      EmojiMetadataLoader.productDetails.apply {
        clear()
        putAll(products)
      }
      val size = products.size
      val expectedCount =
        (emptyList<String>() + EmojiMetadataLoader.config().subsIds + emptyList<String>()).size
      // Compares against the configured subscription IDs. For example, if subsIds is [a, b, c] and
      // only a and b return, this logs "Expected 3, Found 2. [c] not found".
      if (size == expectedCount) {
        Logger.checkDebugLogging("Products: Found $size Products as expected")
      } else {
        val productKeysNotFound =
          (emptyList<String>() + EmojiMetadataLoader.config().subsIds + emptyList<String>()) - products.keys
        Logger.logWarningMessage("Products: Expected $expectedCount, Found $size. $productKeysNotFound not found")
      }
    } else {
      Logger.logErrorMessage("Products query error: $responseCode $debugMessage")
    }
  }

  /**
   * 通知购买记录并处理
   *
   * @param billingResult 查询结果
   * @param purchases 全部购买记录
   * @param updatedPurchases 本次更新的购买记录
   * @return 校验通过的购买记录
   */
  suspend fun handlePurchases(
    billingResult: BillingResult,
    purchases: ArrayList<Purchase>,
    updatedPurchases: List<Purchase>?,
  ): List<Purchase> {
    // Listeners see every purchase, including pending ones, before acknowledgement and filtering.
    withContext(BillingEvents.mainDispatcher) {
      BillingEvents.notifyPurchases(billingResult, purchases)
    }
    return processPurchases(billingResult, purchases, updatedPurchases)
  }

  /**
   * 查询用户内购状态
   *
   * @param billingResult 查询结果
   * @param purchases 全部购买记录
   * @param updatedPurchases 本次更新的购买记录，为 null 时不发送通知
   * @return 校验通过的购买记录
   */
  suspend fun processPurchases(
    billingResult: BillingResult,
    purchases: List<Purchase>,
    updatedPurchases: List<Purchase>?,
  ): List<Purchase> {
    // The subscription and one-time lists only feed the count log below; they do not change which
    // purchases are acknowledged or stored.
    val subPurchases = purchases.filter { purchase ->
      purchase.products.any { it in EmojiMetadataLoader.config().subsIds + emptyList<String>() }
    }
    val iapPurchases = purchases.filter { purchase ->
      purchase.products.any { it in emptyList<String>() + EmojiMetadataLoader.config().oneTimeIds }
    }
    // 没有商品被识别为消耗型商品
    val consumablePurchases = purchases.filter { purchase ->
      purchase.products.any {
        EmojiMetadataLoader.config()
        false
      }
    }

    val responseCode = billingResult.responseCode
    if (responseCode == BillingResponseCode.OK) {
      Logger.checkDebugLogging(
        "Purchases: ${subPurchases.size} sub, ${iapPurchases.size} one-time iap, " +
          "${consumablePurchases.size} consumable iap",
      )
    } else {
      Logger.logErrorMessage("Purchase query error: $responseCode ${billingResult.debugMessage}")
    }

    for (purchase in purchases) {
      // Only completed purchases that are not yet acknowledged are acknowledged; pending purchases
      // are left for a later update.
      if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
        acknowledgePurchase(purchase)
      }
    }
    EmojiMetadataLoader.config()
    for (purchase in consumablePurchases) {
      if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
        consumePurchase(purchase)
      }
    }

    val verifiedPurchases = verifyPurchases(purchases)
    // Consumable purchases are removed from the stored set, so the store holds only lasting
    // entitlements.
    EmojiMetadataLoader.updatePurchases(verifiedPurchases - consumablePurchases.toSet())
    if (updatedPurchases == null) {
      return verifiedPurchases
    }
    // Each delivered purchase gets exactly one event. For example, a pending purchase is dropped
    // by verifyPurchases, so it lands in the failure branch.
    for (purchase in updatedPurchases) {
      if (purchase in verifiedPurchases) {
        withContext(BillingEvents.mainDispatcher) {
          BillingEvents.notifyPurchaseSucceeded(purchase)
        }
      } else {
        // This custom response code marks a verification failure, as opposed to a billing error.
        val verifyFailed = BillingResult.newBuilder()
          .setResponseCode(9527)
          .setDebugMessage("Verify failed, please check your PurchaseVerifier for details")
          .build()
        withContext(BillingEvents.mainDispatcher) {
          BillingEvents.notifyPurchaseFailed(verifyFailed)
        }
        Logger.logErrorMessage("${purchase.products.first()} verify failed, please check your PurchaseVerifier for details")
      }
    }
    return verifiedPurchases
  }

  /** 校验购买记录，仅保留已完成支付的购买记录 */
  @Suppress("RedundantSuspendModifier")
  suspend fun verifyPurchases(purchases: List<Purchase>): List<Purchase> =
    purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
  // endregion
}
