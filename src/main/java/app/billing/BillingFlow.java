/*
 * Starts Play Billing purchases for the products listed in ProductStore. redraftBillingFlow
 * validates the product, requires a ready client and a product that is not already owned, and
 * picks an owned subscription to replace. It then calls launchBillingFlow, or, when details are
 * not cached, launches a refresh coroutine on refreshScope whose Job is kept in refreshJob for
 * cancelRefreshJob. launchBillingFlow picks an offer token, builds purchase and update parameters,
 * checks them against the client's capability flags, fetches a buy intent and starts it through
 * ProxyBillingActivity. Failures reach the user as showErrorToast codes on the
 * SubscriptionActivity behind the callback.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import barcode.scanner.google.util.SubscriptionActivity;

import billingcore.BillingResults;
import billingcore.BundleBuyCallable;
import billingcore.BuyParams;
import billingcore.LogEvents;
import billingcore.ProductDetailsParams;
import billingcore.Reporter;
import billingcore.ServiceInfo;
import billingcore.SimpleBuyCallable;
import billingcore.e3_2;

import billingparams.SubscriptionUpdateBuilder;

import app.core2.ComponentAdapter;

import checks.ParamChecks;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import holders.ProductHolder;

import store.ProductStore;

import subscriptionupdate.OldPurchaseInfo;

import ui.helpers.UiUtils;

import util.Checks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Top-level entry point of the billing flow.
 */
public abstract class BillingFlow {

  public static boolean refreshPending;
  public static Context appContext;
  /**
   * Job of the latest product-details refresh launched by redraftBillingFlow; each such launch
   * overwrites it, and cancelRefreshJob stops it.
   */
  public static Job refreshJob;
  public static final CoroutineDispatcher ioDispatcher;
  /**
   * Refresh coroutines run on the main dispatcher, so refresh tasks resume on the main thread; the
   * scope has no lifecycle of its own and lives as long as the class.
   */
  public static final CoroutineScope refreshScope;

  static {
    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
    ioDispatcher = Dispatchers.getIO();
    refreshScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
  }

  /**
   * Cancels refreshJob only when one exists and is still active, and logs the reason only then.
   * The field is not cleared afterwards, so later calls see a finished job and do nothing.
   */
  public static void cancelRefreshJob(String reason) {
    Job job = refreshJob;
    if (job != null && job.isActive()) {
      job.cancel((CancellationException) null);
      UiUtils.checkDebugLogging("Product details refresh job canceled for:".concat(reason));
    }
  }

  /**
   * Builds and launches one purchase of productDetails. offerId, when given, is used unchanged as
   * the offer token. oldProductId names an owned subscription to replace and is ignored when null
   * or equal to productId. The call blocks its caller for up to 5000 ms while it waits for the buy
   * intent. Every non-zero outcome ends in showErrorToast, except the early 402 return and the
   * IllegalArgumentExceptions thrown for bad parameters.
   */
  public static void launchBillingFlow(String productId, String offerId, String oldProductId,
      ProductDetails productDetails, ComponentAdapter billingCallback) {
    ParamChecks.checkNotNullParameter(productDetails, "productDetails");
    String offerToken;
    if (offerId != null) {
      offerToken = offerId;
    } else {
      List<SubscriptionOfferDetails> offers = (List) productDetails.offers;
      if (offers != null && !offers.isEmpty()) {
        Iterator offerIterator = offers.iterator();
        long cheapestPrice = Long.MAX_VALUE;
        offerToken = null;

        // Picks the offer that has the cheapest pricing phase.
        while (offerIterator.hasNext()) {
          SubscriptionOfferDetails offer = (SubscriptionOfferDetails) offerIterator.next();
          List<PricingPhase> pricingPhases = (ArrayList) offer.pricingPhases.pricingPhaseList;
          ParamChecks.checkNotNullExpressionValue(pricingPhases, "offer.pricingPhases.pricingPhaseList");
          for (PricingPhase phase : pricingPhases) {
            long priceMicros = phase.priceMicros;
            // Strict less-than keeps the first offer seen on a tie, and any single phase counts,
            // so a free trial wins. Offers A [0, 4990000] and B [2990000] give A's token, because
            // 0 is the lowest phase price of all.
            if (priceMicros < cheapestPrice) {
              offerToken = offer.offerToken;
              cheapestPrice = priceMicros;
            }
          }
        }
      } else {
        offerToken = null;
      }
    }
    // A product in this list that has no offer token cannot be bought, so the call ends with code
    // 402 before any parameters are built.
    List<String> subscriptions = (List) ProductStore.getProducts().value;
    if (subscriptions.contains(productId) && offerToken == null) {
      UiUtils.logWarningMessage("Offer token not found for sub product: " + productId);
      ((SubscriptionActivity) billingCallback.delegate).showErrorToast(402);
      return;
    }
    // The holder carries the details and the offer token into ProductDetailsParams. A
    // one-time-offer token is set first and is then overwritten by the subscription offer token
    // when one was found, so the subscription token wins.
    ProductHolder productHolder = new ProductHolder(18, false);
    productHolder.value = productDetails;
    if (productDetails.oneTimeOffer() != null) {
      productDetails.oneTimeOffer();
      String oneTimeOfferToken = productDetails.oneTimeOffer().offerToken;
      if (oneTimeOfferToken != null) {
        productHolder.token = oneTimeOfferToken;
      }
    }

    if (offerToken != null) {
      productHolder.token = offerToken;
    }
    // These checks run before ProductDetailsParams is built. Their messages state the
    // preconditions: details are always present, and an offer token is present whenever the
    // product has subscription offers.
    zzaa.zzc((ProductDetails) productHolder.value,
        "ProductDetails is required for constructing ProductDetailsParams.");
    if (((ProductDetails) productHolder.value).offers != null) {
      zzaa.zzc((String) productHolder.token,
          "offerToken is required for constructing ProductDetailsParams for subscriptions.");
    }

    List productParamsList = CollectionsKt.listOf(new ProductDetailsParams(productHolder));
    // Default update parameters have no old purchase token and both modes at 0. The buy request
    // stays a plain purchase unless an owned old subscription is found below.
    SubscriptionUpdateBuilder paramsBuilder = new SubscriptionUpdateBuilder();
    paramsBuilder.prorationMode = 0;
    paramsBuilder.replacementMode = 0;
    paramsBuilder.enabled = true;
    ArrayList productDetailsParamsList = new ArrayList<>(productParamsList);
    // Only a change to a different product looks for an old purchase. The list is walked from its
    // end, so the last-added purchase in PURCHASED state (1) whose first product id equals
    // oldProductId is taken.
    if (oldProductId != null && !oldProductId.equals(productId)) {
      CopyOnWriteArrayList currentPurchases = ProductStore.purchases;
      ParamChecks.checkNotNullParameter(currentPurchases, "purchases");
      ListIterator purchaseIterator = currentPurchases.listIterator(currentPurchases.size());
      Object candidate;
      Purchase elem;
      do {
        if (!purchaseIterator.hasPrevious()) {
          candidate = null;
          break;
        }
        candidate = purchaseIterator.previous();
        elem = (Purchase) candidate;
      } while (elem.getPurchaseState() != 1
          || !ParamChecks.areEqual(CollectionsKt.firstOrNull(elem.getProducts()), oldProductId));

      Purchase oldOwnedPurchase = (Purchase) candidate;
      if (oldOwnedPurchase != null) {
        String purchaseToken = oldOwnedPurchase.getPurchaseToken();
        // token is 1 when the old purchase has a non-empty purchase token. id is always false
        // because no external transaction id is supplied, so the first check never fires and an
        // empty purchase token throws at the second.
        int token;
        if (TextUtils.isEmpty(purchaseToken) && TextUtils.isEmpty(null)) {
          token = 0;
        } else {
          token = 1;
        }
        boolean id = !TextUtils.isEmpty(null);
        if (token != 0 && id) {
          throw new IllegalArgumentException(
              "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }

        if (token == 0 && !id) {
          throw new IllegalArgumentException(
              "Old SKU purchase information(token/id) or original external transaction id must be provided.");
        }

        OldPurchaseInfo params = new OldPurchaseInfo();
        params.purchaseToken = purchaseToken;
        params.prorationMode = 0;
        params.replacementMode = 0;
        params.originalTransactionId = null;
        // A fresh builder replaces the default one, carrying the old purchase token and modes 0,
        // which ends up as oldSkuPurchaseToken in the buy bundle.
        paramsBuilder = new SubscriptionUpdateBuilder();
        paramsBuilder.oldPurchaseToken = (String) params.purchaseToken;
        paramsBuilder.prorationMode = params.prorationMode;
        paramsBuilder.replacementMode = params.replacementMode;
        paramsBuilder.oldPurchaseId = (String) params.originalTransactionId;
      }
    }

    // The product list must be non-empty and have no null entries. Every entry after the first
    // must share the first one's product type and package name, but play_pass_subs products are
    // exempt from both rules.
    boolean hasProducts = !productDetailsParamsList.isEmpty();
    if (!hasProducts) {
      throw new IllegalArgumentException("Details of the products must be provided.");
    }
    ProductDetailsParams productDetailsParams = (ProductDetailsParams) productDetailsParamsList.get(0);

    for (int i = 0; i < productDetailsParamsList.size(); i++) {
      ProductDetailsParams productDetailParam = (ProductDetailsParams) productDetailsParamsList.get(i);
      if (productDetailParam == null) {
        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
      }

      if (i != 0) {
        ProductDetails details = productDetailParam.details;
        if (!details.productType.equals(productDetailsParams.details.productType)
            && !details.productType.equals("play_pass_subs")) {
          throw new IllegalArgumentException("All products should have same ProductType.");
        }
      }
    }

    // optString returns an empty string for a missing key, so products without a package name
    // compare equal to each other here.
    String packageName = productDetailsParams.details.json.optString("packageName");
    for (ProductDetailsParams productDetailsParams2 : (ArrayList<ProductDetailsParams>) productDetailsParamsList) {
      if (!productDetailsParams.details.productType.equals("play_pass_subs")
          && !productDetailsParams2.details.productType.equals("play_pass_subs")
          && !packageName.equals(productDetailsParams2.details.json.optString("packageName"))) {
        throw new IllegalArgumentException("All products must have the same package name.");
      }
    }

    BuyParams mBuyParams = new BuyParams();
    // True when the first product's JSON has a non-empty packageName; it counts as an extra
    // parameter in the capability check below.
    mBuyParams.hasPackageName = hasProducts && !((ProductDetailsParams) productDetailsParamsList.get(0))
        .details.json.optString("packageName").isEmpty();
    mBuyParams.accountId = null;
    mBuyParams.obfuscatedProfileId = null;
    mBuyParams.oldPurchase = paramsBuilder.build();
    mBuyParams.extraParams = new ArrayList<>();
    mBuyParams.offerPersonalized = false;
    mBuyParams.productParams = zzai.zzj(productDetailsParamsList);
    Activity requireActivity = (SubscriptionActivity) billingCallback.delegate;
    ParamChecks.checkNotNullParameter(requireActivity, "activity");
    BillingManager manager = BillingManager.INSTANCE;
    // The shared BillingManager's client is cast to BillingClientImpl so that its capability
    // flags, executor, handler and reporter can be used directly.
    BillingClientImpl client = (BillingClientImpl) BillingManager.INSTANCE.getBillingClient();
    BillingResult billingResult;

    // Launches the purchase screen on the billing client and records the outcome.
    launch: {
      // Each failure branch sets billingResult and logs an event through the reporter; break
      // launch jumps to the shared result handling after the block, so every path leaves
      // billingResult assigned.
      if (client.serviceHolder != null && (ServiceInfo) client.serviceHolder.service != null) {
        // A bound client that is not ready is reported as SERVICE_DISCONNECTED; NOT_INITIALIZED is
        // used only when the service holder or its service is missing.
        if (!client.isReady()) {
          Reporter reporter = client.reporter;
          billingResult = BillingResults.SERVICE_DISCONNECTED;
          zzgh event = LogEvents.create(2, 2, billingResult);
          ((e3_2) reporter).R(event);
          client.reportResult(billingResult);
        } else {
          ArrayList skuDetailsList = new ArrayList<>();
          skuDetailsList.addAll(mBuyParams.extraParams);
          List productParams = mBuyParams.productParams;
          Checks.verify(zzan.zza(skuDetailsList, null));
          ProductDetailsParams firstProduct = (ProductDetailsParams) zzan.zza(productParams, null);
          ProductDetails firstDetails = firstProduct.details;
          String firstProductId = firstDetails.productId;
          String firstProductType = firstDetails.productType;
          // Capability checks run in a fixed order and stop at the first failure: subscriptions,
          // then extra parameters, then multi-item, then ProductDetails support.
          if (firstProductType.equals("subs") && !client.subscriptionsSupported) {
            zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
            Reporter reporter = client.reporter;
            billingResult = BillingResults.SUBSCRIPTIONS_UNSUPPORTED;
            zzgh event = LogEvents.create(9, 2, billingResult);
            ((e3_2) reporter).R(event);
            client.reportResult(billingResult);
          } else {
            OldPurchaseInfo oldPurchase;
            // Setting any one of these, including hasPackageName for a product JSON with a package
            // name, requires extraParamsSupported.
            if ((mBuyParams.accountId != null || mBuyParams.obfuscatedProfileId != null
                || (String) (oldPurchase = mBuyParams.oldPurchase).originalTransactionId != null
                || oldPurchase.prorationMode != 0 || oldPurchase.replacementMode != 0
                || mBuyParams.hasPackageName || mBuyParams.offerPersonalized) && !client.extraParamsSupported) {
              zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
              Reporter reporter = client.reporter;
              billingResult = BillingResults.EXTRA_PARAMS_UNSUPPORTED;
              zzgh event = LogEvents.create(18, 2, billingResult);
              ((e3_2) reporter).R(event);
              client.reportResult(billingResult);
            } else if (skuDetailsList.size() > 1 && !client.multiItemSupported) {
              zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
              Reporter reporter = client.reporter;
              billingResult = BillingResults.MULTI_ITEM_UNSUPPORTED;
              zzgh event = LogEvents.create(19, 2, billingResult);
              ((e3_2) reporter).R(event);
              client.reportResult(billingResult);
            } else if (!productParams.isEmpty() && !client.productDetailsSupported) {
              zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.");
              Reporter reporter = client.reporter;
              billingResult = BillingResults.PRODUCT_DETAILS_UNSUPPORTED;
              zzgh event = LogEvents.create(20, 2, billingResult);
              ((e3_2) reporter).R(event);
              client.reportResult(billingResult);
            } else {
              Future future;
              int failureEvent;
              // Clients with extra-param support get a Bundle-based buy call. The rest fall back
              // to SimpleBuyCallable, which is given only the product id and type, so no offer
              // token or old purchase information reaches it.
              if (client.extraParamsSupported) {
                boolean pendingPurchasesEnabled = client.pendingPurchasesEnabled;
                boolean alternativeBillingEnabled = client.alternativeBillingEnabled;
                String libraryVersion = client.libraryVersion;
                Bundle bundle = new Bundle();
                bundle.putString("playBillingLibraryVersion", libraryVersion);
                OldPurchaseInfo updateInfo = mBuyParams.oldPurchase;
                // replacementMode takes precedence over prorationMode, and both are sent under the
                // same prorationMode key; a mode of 0 is not sent at all.
                int replacementMode = updateInfo.replacementMode;
                if (replacementMode != 0) {
                  bundle.putInt("prorationMode", replacementMode);
                } else {
                  int prorationMode = updateInfo.prorationMode;
                  if (prorationMode != 0) {
                    bundle.putInt("prorationMode", prorationMode);
                  }
                }
                if (!TextUtils.isEmpty(mBuyParams.accountId)) {
                  bundle.putString("accountId", mBuyParams.accountId);
                }
                if (!TextUtils.isEmpty(mBuyParams.obfuscatedProfileId)) {
                  bundle.putString("obfuscatedProfileId", mBuyParams.obfuscatedProfileId);
                }
                if (mBuyParams.offerPersonalized) {
                  bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                }
                if (!TextUtils.isEmpty(null)) {
                  bundle.putStringArrayList("skusToReplace",
                      new ArrayList<>(Arrays.asList(new String[]{null})));
                }
                if (!TextUtils.isEmpty((String) mBuyParams.oldPurchase.purchaseToken)) {
                  bundle.putString("oldSkuPurchaseToken", (String) mBuyParams.oldPurchase.purchaseToken);
                }
                if (!TextUtils.isEmpty(null)) {
                  bundle.putString("oldSkuPurchaseId", null);
                }
                if (!TextUtils.isEmpty((String) mBuyParams.oldPurchase.originalTransactionId)) {
                  bundle.putString("originalExternalTransactionId",
                      (String) mBuyParams.oldPurchase.originalTransactionId);
                }
                if (!TextUtils.isEmpty(null)) {
                  bundle.putString("paymentsPurchaseParams", null);
                }
                if (pendingPurchasesEnabled) {
                  bundle.putBoolean("enablePendingPurchases", true);
                }
                if (alternativeBillingEnabled) {
                  bundle.putBoolean("enableAlternativeBilling", true);
                }
                // Starts at 1 and drops to 0 when the first product has no package name; it feeds
                // the API version choice below.
                int hasSkuPackageName = 1;
                if (!skuDetailsList.isEmpty()) {
                  ArrayList<String> skuDetailsTokens = new ArrayList<>();
                  new ArrayList<>();
                  new ArrayList<>();
                  new ArrayList<>();
                  new ArrayList<>();
                  Iterator skuIterator = skuDetailsList.iterator();
                  if (skuIterator.hasNext()) {
                    Checks.verify(skuIterator.next());
                    throw null;
                  }
                  if (!skuDetailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                  }
                  if (skuDetailsList.size() > 1) {
                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                    int size = skuDetailsList.size();
                    if (1 < size) {
                      Checks.verify(skuDetailsList.get(1));
                      throw null;
                    }
                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                  }
                } else {
                  // Builds parallel lists from every product. offerTokens gets one entry per
                  // product, null included, while sku detail tokens and serialized doc ids keep
                  // only non-empty values. Products after the first also go to additionalSkus and
                  // additionalSkuTypes. For products A and B, both subs with tokens tA and tB,
                  // offerTokens is [tA, tB], additionalSkus is [B] and additionalSkuTypes is
                  // [subs].
                  ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                  ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                  ArrayList<String> skuDetailsTokens = new ArrayList<>();
                  ArrayList<String> offerTokens = new ArrayList<>();
                  ArrayList<String> serializedDocIds = new ArrayList<>();
                  for (int i = 0; i < productParams.size(); i++) {
                    ProductDetailsParams params = (ProductDetailsParams) productParams.get(i);
                    ProductDetails details = params.details;
                    if (!details.skuDetailsToken.isEmpty()) {
                      skuDetailsTokens.add(details.skuDetailsToken);
                    }
                    offerTokens.add(params.offerToken);
                    if (!TextUtils.isEmpty(details.serializedDocId)) {
                      serializedDocIds.add(details.serializedDocId);
                    }
                    if (i > 0) {
                      additionalSkus.add(((ProductDetailsParams) productParams.get(i)).details.productId);
                      additionalSkuTypes.add(((ProductDetailsParams) productParams.get(i)).details.productType);
                    }
                  }
                  bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                  if (!skuDetailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                  }
                  if (!serializedDocIds.isEmpty()) {
                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                  }
                  if (!additionalSkus.isEmpty()) {
                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                  }
                }
                // When the offer-token list was added, a client without offer-token support stops
                // here with OFFER_TOKENS_UNSUPPORTED.
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.offerTokensSupported) {
                  Reporter reporter = client.reporter;
                  billingResult = BillingResults.OFFER_TOKENS_UNSUPPORTED;
                  zzgh event = LogEvents.create(21, 2, billingResult);
                  ((e3_2) reporter).R(event);
                  client.reportResult(billingResult);
                  break launch;
                }
                if (!TextUtils.isEmpty(firstProduct.details.json.optString("packageName"))) {
                  bundle.putString("skuPackageName", firstProduct.details.json.optString("packageName"));
                } else {
                  hasSkuPackageName = 0;
                }
                if (!TextUtils.isEmpty(null)) {
                  bundle.putString("accountName", null);
                }
                // PROXY_PACKAGE is read from the Intent that started the activity. When it is set,
                // its name and its installed version name go into the bundle, with "package not
                // found" if the package manager cannot find it. A null intent is only logged.
                Intent intent = requireActivity.getIntent();
                if (intent == null) {
                  zzb.zzk("BillingClient", "Activity's intent is null.");
                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                  String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                  bundle.putString("proxyPackage", proxyPackage);
                  try {
                    bundle.putString("proxyPackageVersion",
                        client.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                  } catch (PackageManager.NameNotFoundException notFound) {
                    bundle.putString("proxyPackageVersion", "package not found");
                  }
                }
                // API version is 17 for ProductDetails purchases, else 15 when package names are
                // supported and the first product has one, else 9 with pending purchases enabled,
                // else 6. Example: with productDetailsSupported false, packageNameSupported true
                // and an empty packageName, hasSkuPackageName is 0, so the result is 9 or 6.
                int apiVersion = client.productDetailsSupported && !productParams.isEmpty() ? 17
                    : client.packageNameSupported && hasSkuPackageName != 0 ? 15
                    : client.pendingPurchasesEnabled ? 9 : 6;
                // Both paths use a 5000 ms timeout and the client's handler. failureEvent records
                // which path ran, so an error that arrives without a result bundle is logged under
                // that path's event id.
                future = client.executeAsync(new BundleBuyCallable(client, apiVersion, firstProductId,
                    firstProductType, mBuyParams, bundle), 5000L, null, client.handler);
                failureEvent = 78;
              } else {
                future = client.executeAsync(new SimpleBuyCallable(client, firstProductId, firstProductType, 3),
                    5000L, null, client.handler);
                failureEvent = 80;
              }
              try {
                if (future == null) {
                  Reporter reporter = client.reporter;
                  billingResult = BillingResults.SERVICE_DISCONNECTED;
                  zzgh event = LogEvents.create(25, 2, billingResult);
                  ((e3_2) reporter).R(event);
                  client.reportResult(billingResult);
                  break launch;
                }
                // Waits up to 5000 ms on the calling thread; the response code and debug message
                // are then read out of the returned bundle.
                Bundle result = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                int responseCode = zzb.zzb(result, "BillingClient");
                String debugMessage = zzb.zzg(result, "BillingClient");
                // Any non-zero code becomes the final result, carrying the service's debug
                // message. The event id is 23 when a bundle arrived and failureEvent (78 or 80)
                // when it did not.
                if (responseCode != 0) {
                  zzb.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                  BillingResult errorResult = BillingResults.of(responseCode, debugMessage);
                  Reporter reporter = client.reporter;
                  zzgh event = LogEvents.create(result != null ? 23 : failureEvent, 2, errorResult);
                  ((e3_2) reporter).R(event);
                  client.reportResult(errorResult);
                  billingResult = errorResult;
                  break launch;
                }
                // On success the BUY_INTENT PendingIntent is handed to ProxyBillingActivity, and
                // the activity starts it. billingResult becomes OK; the purchase outcome itself
                // does not come back through this method.
                Intent intent = new Intent(requireActivity, ProxyBillingActivity.class);
                intent.putExtra("BUY_INTENT", (PendingIntent) result.getParcelable("BUY_INTENT"));
                requireActivity.startActivity(intent);
              } catch (TimeoutException | CancellationException exception) {
                zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", exception);
                Reporter reporter = client.reporter;
                billingResult = BillingResults.SERVICE_TIMEOUT;
                zzgh event = LogEvents.create(4, 2, billingResult);
                ((e3_2) reporter).R(event);
                client.reportResult(billingResult);
                break launch;
              } catch (Exception exception) {
                zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", exception);
                Reporter reporter = client.reporter;
                billingResult = BillingResults.SERVICE_DISCONNECTED;
                zzgh event = LogEvents.create(5, 2, billingResult);
                ((e3_2) reporter).R(event);
                client.reportResult(billingResult);
                break launch;
              }
              billingResult = BillingResults.OK;
            }
          }
        }
      } else {
        // Without a service holder and service the result is NOT_INITIALIZED; this branch logs the
        // event but does not pass the result to reportResult.
        Reporter reporter = client.reporter;
        billingResult = BillingResults.NOT_INITIALIZED;
        zzgh event = LogEvents.create(12, 2, billingResult);
        ((e3_2) reporter).R(event);
      }
    }
    // The response code is logged together with the debug message. Any non-zero code is shown
    // through showErrorToast, the same channel as the 401 to 403 codes used elsewhere in this
    // class.
    ParamChecks.checkNotNullExpressionValue(billingResult, "BillingCore.billingClien\u2026ingFlow(activity, params)");
    int responseCode = billingResult.getResponseCode();
    String mDebugMessage = billingResult.getDebugMessage();
    ParamChecks.checkNotNullExpressionValue(mDebugMessage, "billingResult.debugMessage");
    UiUtils.checkDebugLogging("Launch billing flow: " + responseCode + " " + mDebugMessage);
    int resultCode = billingResult.getResponseCode();
    if (resultCode != 0) {
      ((SubscriptionActivity) billingCallback.delegate).showErrorToast(resultCode);
    }
  }

  /**
   * Buys productId. It validates the product, refuses when the client is not ready or the product
   * is already owned, picks the first owned listed product as the one to replace, and then
   * launches the flow directly or through a details refresh. Toasts use 403 for a client that is
   * not ready and 401 for an owned product; a product that is not listed throws
   * IllegalStateException instead.
   */
  public static void redraftBillingFlow(String productId, LifecycleOwner lifecycleOwner,
      ComponentAdapter draftCallback) {

    ParamChecks.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    ParamChecks.checkNotNullParameter(draftCallback, "draftCallback");

    ProductHolder products = ProductStore.getProducts();
    // The empty defaultFilter adds nothing, so availableSKUs holds exactly the products from
    // ProductStore.
    List defaultFilter = CollectionsKt.emptyList();

    List<String> filtered = CollectionsKt.plus(defaultFilter, (Iterable) (List) products.value);
    List<String> availableSKUs = CollectionsKt.plus(filtered, defaultFilter);

    if (!availableSKUs.contains(productId)) {
      throw new IllegalStateException(productId.concat(" is not an available product"));
    }

    boolean isSubscription = ((List) ProductStore.getProducts().value).contains(productId);
    // Runs before the readiness check, so a refresh started by an earlier call is stopped even
    // when this call returns early.
    cancelRefreshJob("Redrafting billing flow");

    BillingManager manager = BillingManager.INSTANCE;
    boolean ready = BillingManager.isReady();
    SubscriptionActivity activity = (SubscriptionActivity) draftCallback.delegate;
    if (!ready) {
      UiUtils.logWarningMessage("Billing client not ready");
      activity.showErrorToast(403);
      return;
    }
    // Reached only after the readiness check. Each call that gets this far adds another
    // BillingLifecycleObserver to the owner's lifecycle.
    lifecycleOwner.getLifecycle().addObserver(new BillingLifecycleObserver(0));

    List<String> ownedProducts = CollectionsKt.plus((Collection) (List) ProductStore.getProducts().value,
        defaultFilter);

    List<String> ownedIds = new ArrayList<>();

    // Collects, in product-list order, every product that has a purchase in PURCHASED state (1)
    // with a matching first product id; a purchase counts only through its first product. Products
    // [monthly, yearly] with only yearly purchased give ownedIds [yearly].
    for (String skus : ownedProducts) {
      Object ownedPurchase = null;

      CopyOnWriteArrayList purchases = ProductStore.purchases;
      ParamChecks.checkNotNullParameter(purchases, "purchases");
      ParamChecks.checkNotNullParameter(skus, "product");

      ListIterator purchaseIterator = purchases.listIterator(purchases.size());

      while (purchaseIterator.hasPrevious()) {
        Object candidate = purchaseIterator.previous();
        Purchase purchase = (Purchase) candidate;

        if (purchase.getPurchaseState() == 1
            && ParamChecks.areEqual(CollectionsKt.firstOrNull(purchase.getProducts()), skus)) {
          ownedPurchase = candidate;
          break;
        }
      }

      if ((Purchase) ownedPurchase != null) {
        ownedIds.add(skus);
      }
    }

    // Only subscriptions have an old purchase to replace. The first owned product in list order is
    // chosen, or null when nothing is owned.
    String oldPurchaseIds;
    if (isSubscription) {
      oldPurchaseIds = (String) CollectionsKt.firstOrNull(ownedIds);
    } else {
      oldPurchaseIds = null;
    }

    CopyOnWriteArrayList purchases = ProductStore.purchases;
    ParamChecks.checkNotNullParameter(purchases, "purchases");
    // Reverse scan for a PURCHASED purchase whose first product is productId itself.
    ListIterator it = purchases.listIterator(purchases.size());

    Object tmp;
    Purchase p;
    do {
      if (!it.hasPrevious()) {
        tmp = null;
        break;
      }
      tmp = it.previous();
      p = (Purchase) tmp;
    } while (p.getPurchaseState() != 1 || !ParamChecks.areEqual(CollectionsKt.firstOrNull(p.getProducts()), productId));

    // A product that is already in PURCHASED state is refused with toast 401, and no flow is
    // started.
    if ((Purchase) tmp != null) {
      UiUtils.logErrorMessage("Attempting to buy an already owned product: ".concat(productId));
      activity.showErrorToast(401);
    } else {
      // The subscription being replaced, only when it is still owned.
      String replacedProductId = null;
      // The old product is passed on only when productId is listed and a PURCHASED purchase for
      // the old product is still found. Otherwise replacedProductId stays null and
      // launchBillingFlow makes a plain purchase.
      if (((List) ProductStore.getProducts().value).contains(productId) && oldPurchaseIds != null) {
        ParamChecks.checkNotNullParameter(purchases, "purchases");
        ListIterator oldIterator = purchases.listIterator(purchases.size());
        Object oldPurchase = null;

        while (oldIterator.hasPrevious()) {
          Object candidate = oldIterator.previous();
          Purchase owned = (Purchase) candidate;
          if (owned.getPurchaseState() == 1
              && ParamChecks.areEqual(CollectionsKt.firstOrNull(owned.getProducts()), oldPurchaseIds)) {
            oldPurchase = candidate;
            break;
          }
        }

        if ((Purchase) oldPurchase != null) {
          replacedProductId = oldPurchaseIds;
        }
      }

      String message;
      // The log message compares only oldPurchaseIds with productId; it does not depend on whether
      // replacedProductId was confirmed.
      if (oldPurchaseIds == null) {
        message = "Regular purchase: ".concat(productId);
      } else if (productId.equals(oldPurchaseIds)) {
        message = "Re-subscribe: ".concat(productId);
      } else {
        message = "Subscription changing from " + oldPurchaseIds + " to " + productId;
      }

      UiUtils.checkDebugLogging(message);
      // Cached details launch the flow at once with no explicit offer, so launchBillingFlow picks
      // the cheapest offer. Missing details start a ProductDetailsCoroutine on refreshScope with
      // the same arguments, and its Job replaces refreshJob so the next cancelRefreshJob call can
      // stop it.
      ProductDetails purchaseDetails = (ProductDetails) ProductStore.productDetails.get(productId);
      if (purchaseDetails != null) {
        launchBillingFlow(productId, null, replacedProductId, purchaseDetails, draftCallback);
      } else {
        UiUtils.logErrorMessage("Product not found.Try refreshing...");
        ProductDetailsCoroutine task = new ProductDetailsCoroutine(productId, null,
            replacedProductId, draftCallback);
        refreshJob = BuildersKt.launch(refreshScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> task.invoke((Continuation) continuation));
      }
    }
  }
}
